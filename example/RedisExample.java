import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.DataSourceSshTunnelConfiguration;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.redis.RedisErrorHandler;
import com.intellij.database.dialects.redis.RedisExecutionEnvironmentHelper;
import com.intellij.database.dialects.redis.model.properties.RedisKeyType;
import com.intellij.database.model.ModelHelper;
import com.intellij.database.remote.jdbc.RemoteResultSet;
import com.intellij.openapi.project.Project;
import com.intellij.sql.psi.SqlElement;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The start: a plug-in has no main of its own, so this class does the host's part. It creates the
 * plug-in's classes, calls them, one command word a job, and prints what comes back.
 */
public final class RedisExample {
  private static final Project PROJECT = new Project() {};

  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.out.println("usage: keytype REPLY... | keepalive | select TEXT | error MESSAGE [--cause CAUSE] [--url URL] [--ssh]");
      return;
    }
    List<String> rest = Arrays.asList(args).subList(1, args.length);
    RedisExecutionEnvironmentHelper helper = new RedisExecutionEnvironmentHelper();
    switch (args[0]) {
      case "keytype":
        for (String reply : rest) {
          try {
            ModelHelper.ObjectKindVariant variant = helper.getTableKindVariant(resultSet(List.of(reply)));
            RedisKeyType type = RedisKeyType.valueOf(variant.getVariant());
            System.out.println(reply + " -> " + variant + " native=" + RedisKeyType.Companion.isNative(type) +
                               " fromModule=" + RedisKeyType.Companion.getFromModule(type));
          }
          catch (SQLException e) {
            System.out.println(reply + " -> error: " + e.getMessage());
          }
        }
        break;
      case "keepalive":
        System.out.println(helper.getKeepAliveQuery(PROJECT, new LocalDataSource()));
        break;
      case "select":
        System.out.println(helper.getSelectStatement(String.join(" ", rest), new SqlElement() {}));
        break;
      case "error":
        error(rest);
        break;
      default:
        System.out.println("unknown command: " + args[0]);
    }
  }

  /**
   * Builds a data source with a driver from the options, hands the error to the handler, prints
   * the message and each fix, applies the fixes and prints the data source after.
   */
  private static void error(List<String> args) {
    LocalDataSource dataSource = new LocalDataSource();
    dataSource.setDatabaseDriver(new DatabaseDriver("redis-jdbc", "1.0"));
    Throwable cause = null;
    for (int i = 1; i < args.size(); i++) {
      switch (args.get(i)) {
        case "--cause" -> cause = new Exception(args.get(++i));
        case "--url" -> dataSource.setUrl(args.get(++i));
        case "--ssh" -> dataSource.setSshConfiguration(new DataSourceSshTunnelConfiguration(true));
        default -> throw new IllegalArgumentException("unknown option: " + args.get(i));
      }
    }
    ErrorInfo info = new RedisErrorHandler().getErrorInfo(PROJECT, dataSource, new Exception(args.get(0), cause));
    System.out.println("message: " + info.getMessage());
    for (ErrorInfo.Fix fix : info.getFixes()) {
      System.out.println("fix: " + fix.getName());
      fix.apply();
    }
    System.out.println("url: " + dataSource.getUrl() + ", driver: " + dataSource.getDatabaseDriver().getName() +
                       ", driver properties: " + dataSource.getDriverProperties());
  }

  /**
   * A result set of one column, a row for each value, as the driver gives a server's reply.
   */
  private static RemoteResultSet resultSet(List<String> rows) {
    Iterator<String> it = rows.iterator();
    return new RemoteResultSet() {
      private String myRow;

      @Override
      public boolean next() {
        if (!it.hasNext()) return false;
        myRow = it.next();
        return true;
      }

      @Override
      public String getString(int columnIndex) {
        return myRow;
      }
    };
  }
}
