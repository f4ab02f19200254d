// Stand-in for the host's base of a dialect's execution helper: the members the Redis helper
// overrides, and the public entry through which the host asks for a select statement.
package com.intellij.database.dialects.base;

import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.model.ModelHelper;
import com.intellij.database.remote.jdbc.RemoteResultSet;
import com.intellij.openapi.project.Project;
import com.intellij.sql.psi.SqlElement;

import java.rmi.RemoteException;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseExecutionEnvironmentHelper {
  /**
   * The statement that selects the given text, as the host asks for it.
   */
  public @NotNull String getSelectStatement(@NotNull String text, @NotNull SqlElement sqlElement) {
    return generateSelectStatement(text, sqlElement);
  }

  protected abstract @NotNull String generateSelectStatement(@NotNull String text, @NotNull SqlElement sqlElement);

  public abstract @NotNull String getKeepAliveQuery(@NotNull Project project, @NotNull LocalDataSource dataSource);

  public abstract ModelHelper.@Nullable ObjectKindVariant getTableKindVariant(@NotNull RemoteResultSet resultSet) throws RemoteException, SQLException;
}
