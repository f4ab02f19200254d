// Stand-in for the host's modifiable namespace.
package com.intellij.database.model.basic;

public interface BasicModNamespace extends BasicNamespace, BasicModElement {
  void setCurrent(boolean current);

  void setSubstituted(boolean substituted);
}
