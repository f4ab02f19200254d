// Stand-in for the host's extension point through which a plug-in registers its stubs.
package com.intellij.psi.stubs;

import org.jetbrains.annotations.NotNull;

public interface StubRegistryExtension {
  void register(@NotNull StubRegistry registry);
}
