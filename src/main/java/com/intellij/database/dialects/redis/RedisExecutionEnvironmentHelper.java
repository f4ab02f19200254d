/*
 * Supplies Redis-specific commands to the execution environment. A value that would be selected is
 * wrapped in ECHO, PING serves as the keep-alive query, and the first row of a key type query
 * result is mapped to a model key variant through RedisModelHelper.
 */
package com.intellij.database.dialects.redis;

import com.intellij.database.DatabaseBundle;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.base.BaseExecutionEnvironmentHelper;
import com.intellij.database.dialects.redis.model.RedisModelHelper;
import com.intellij.database.dialects.redis.model.properties.RedisKeyType;
import com.intellij.database.model.ModelHelper;
import com.intellij.database.remote.jdbc.RemoteResultSet;
import com.intellij.openapi.project.Project;
import com.intellij.sql.psi.SqlElement;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RedisExecutionEnvironmentHelper extends BaseExecutionEnvironmentHelper {

  @Override
  protected @NotNull String generateSelectStatement(@NotNull String text, @NotNull SqlElement sqlElement) {
    // The text is inserted without quoting or escaping, so ECHO receives it exactly as passed in.
    return String.format("ECHO %s", text);
  }

  @Override
  public @NotNull String getKeepAliveQuery(@NotNull Project project, @NotNull LocalDataSource dataSource) {
    return "PING";
  }

  @Override
  public ModelHelper.@Nullable ObjectKindVariant getTableKindVariant(@NotNull RemoteResultSet resultSet) throws RemoteException, SQLException {
    // Only the first row is read. An empty result set is treated as an assertion failure, not as
    // an SQL error.
    if (!resultSet.next()) {
      throw new AssertionError("Incorrect key type query!");
    }

    String typeName = resultSet.getString(1);
    if (typeName == null) {
      throw new AssertionError("Empty key type!");
    }

    RedisKeyType keyType;

    // Lowercasing with Locale.ENGLISH keeps matching independent of the default locale. For
    // example, "LIST" becomes "list" here, whereas under a Turkish locale it would lowercase to a
    // dotless i and miss the case.
    switch (typeName.toLowerCase(Locale.ENGLISH)) {
      case "string":
        keyType = RedisKeyType.STRING;
        break;
      case "list":
        keyType = RedisKeyType.LIST;
        break;
      case "set":
        keyType = RedisKeyType.SET;
        break;
      case "zset":
        keyType = RedisKeyType.SORTED_SET;
        break;
      case "hash":
        keyType = RedisKeyType.HASH_TABLE;
        break;
      case "stream":
        keyType = RedisKeyType.STREAM;
        break;
      case "rejson-rl":
        keyType = RedisKeyType.JSON_DOCUMENT;
        break;
      // "none" means the key does not exist and is reported as an SQLException with a localized
      // message. Any unrecognized type name falls through to OTHER instead of failing.
      case "none":
        throw new SQLException(DatabaseBundle.message("error.message.redis.the.key.does.not.exist"));
      default:
        keyType = RedisKeyType.OTHER;
    }

    return RedisModelHelper.INSTANCE.getKeyVariant(keyType);
  }
}
