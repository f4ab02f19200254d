/*
 * Runs the Redis plug-in's classes from the command line the way the host would drive them. main
 * picks a job by the first argument and hands the remaining words to it. Each job builds the
 * inputs the host would supply, such as a data source, a one-column result set, a model or a
 * parsed tree. It then calls the plug-in and prints what comes back. The model job round-trips
 * element properties through a shared identity-keyed cache, and the stubs job round-trips a stub
 * tree through a byte buffer and the stub index before printing.
 */
import com.intellij.database.connection.throwable.info.ErrorInfo;
import com.intellij.database.dataSource.DataSourceSshTunnelConfiguration;
import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.database.dialects.redis.RedisErrorHandler;
import com.intellij.database.dialects.redis.RedisExecutionEnvironmentHelper;
import com.intellij.database.dialects.redis.model.RedisKey;
import com.intellij.database.dialects.redis.model.RedisModel;
import com.intellij.database.dialects.redis.model.RedisModelHelper;
import com.intellij.database.dialects.redis.model.RedisRoot;
import com.intellij.database.dialects.redis.model.RedisSchema;
import com.intellij.database.dialects.redis.model.properties.RedisKeyType;
import com.intellij.database.model.BaseModel;
import com.intellij.database.model.ModelHelper;
import com.intellij.database.model.ModelTextStorage;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.remote.jdbc.RemoteResultSet;
import com.intellij.database.util.Version;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.project.Project;
import com.intellij.psi.TokenType;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import com.intellij.psi.stubs.StubRegistry;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.dialects.redis.RedisParserDefinition;
import com.intellij.sql.dialects.redis.RedisTypes;
import com.intellij.sql.dialects.redis.psi.RedisUpsertStatement;
import com.intellij.sql.dialects.redis.psi.stubs.RedisDmlNameIndexConstants;
import com.intellij.sql.dialects.redis.psi.stubs.RedisStubRegistryExtension;
import com.intellij.sql.psi.SqlElement;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.stubs.elementStubs.SqlNamedElementStub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: a plug-in has no main of its own, so this class does the host's part. It creates the
 * plug-in's classes, calls them, one command word a job, and prints what comes back.
 */
public final class RedisExample {
  /**
   * One empty project instance is shared by every call that takes a project.
   */
  private static final Project PROJECT = new Project() {};
  /**
   * Maps each filter clause's name, as typed after parse --root, to its element type, so that one
   * clause can be parsed as the root instead of a whole file.
   */
  private static final Map<String, IElementType> FILTER_CLAUSES = Map.of(
    "REDIS_HASH_TABLE_FILTER_CLAUSE", RedisTypes.REDIS_HASH_TABLE_FILTER_CLAUSE,
    "REDIS_JSON_DOCUMENT_FILTER_CLAUSE", RedisTypes.REDIS_JSON_DOCUMENT_FILTER_CLAUSE,
    "REDIS_LIST_FILTER_CLAUSE", RedisTypes.REDIS_LIST_FILTER_CLAUSE,
    "REDIS_SET_FILTER_CLAUSE", RedisTypes.REDIS_SET_FILTER_CLAUSE,
    "REDIS_SORTED_SET_FILTER_CLAUSE", RedisTypes.REDIS_SORTED_SET_FILTER_CLAUSE,
    "REDIS_STREAM_FILTER_CLAUSE", RedisTypes.REDIS_STREAM_FILTER_CLAUSE);

  public static void main(String[] args) throws Exception {
    // With no command word there is nothing to dispatch, so only the usage line is printed.
    if (args.length == 0) {
      System.out.println("usage: keytype REPLY... | keepalive | select TEXT | error MESSAGE [--cause CAUSE] [--url URL] [--ssh] | model FILE | parse FILE | parse --root CLAUSE TEXT | stubs FILE");
      return;
    }
    // The words after the command word; each job reads its own arguments from here, so rest.get(0)
    // is the first word after the command.
    List<String> rest = Arrays.asList(args).subList(1, args.length);
    // One helper serves the keytype, keepalive and select jobs.
    RedisExecutionEnvironmentHelper helper = new RedisExecutionEnvironmentHelper();
    switch (args[0]) {
      case "keytype":
        for (String reply : rest) {
          try {
            // Each reply becomes its own one-row result set, so the helper reads exactly that
            // reply; an SQLException from the helper is printed for that reply and the loop moves
            // on to the next one.
            ModelHelper.ObjectKindVariant variant = helper.getTableKindVariant(resultSet(List.of(reply)));
            // valueOf takes the variant's text as a key type's constant name, which is what the
            // native and fromModule checks below need.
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
        // The query is asked for with a fresh data source on which nothing has been set.
        System.out.println(helper.getKeepAliveQuery(PROJECT, new LocalDataSource()));
        break;
      case "select":
        // All words after select are joined with single spaces into one statement text; the
        // anonymous SqlElement is the only context passed.
        System.out.println(helper.getSelectStatement(String.join(" ", rest), new SqlElement() {}));
        break;
      case "error":
        error(rest);
        break;
      case "model":
        model(Path.of(rest.get(0)));
        break;
      case "parse":
        // With --root, the next word names a filter clause and every word after it, joined by
        // spaces, is the text; otherwise the first word is a file path and the whole script is
        // parsed.
        if (rest.get(0).equals("--root")) {
          parse(FILTER_CLAUSES.get(rest.get(1)), String.join(" ", rest.subList(2, rest.size())));
        }
        else {
          parse(RedisParserDefinition.REDIS_SQL_FILE, Files.readString(Path.of(rest.get(0))));
        }
        break;
      case "stubs":
        stubs(Files.readString(Path.of(rest.get(0))));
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
    // A driver is set before the handler runs because the last line reads the driver's name after
    // the fixes have been applied.
    dataSource.setDatabaseDriver(new DatabaseDriver("redis-jdbc", "1.0"));
    Throwable cause = null;
    // Options start at index 1 because index 0 is the message. --cause and --url take the next
    // word as their value by advancing i past it, so "error refused --url X --ssh" reads X as the
    // url and then sees --ssh.
    for (int i = 1; i < args.size(); i++) {
      switch (args.get(i)) {
        case "--cause" -> cause = new Exception(args.get(++i));
        case "--url" -> dataSource.setUrl(args.get(++i));
        case "--ssh" -> dataSource.setSshConfiguration(new DataSourceSshTunnelConfiguration(true));
        // Any other word stops the job with an exception before the handler is ever called.
        default -> throw new IllegalArgumentException("unknown option: " + args.get(i));
      }
    }
    // The error handed over is an Exception carrying the message and, when --cause was given, that
    // cause; without it the cause is null.
    ErrorInfo info = new RedisErrorHandler().getErrorInfo(PROJECT, dataSource, new Exception(args.get(0), cause));
    System.out.println("message: " + info.getMessage());
    for (ErrorInfo.Fix fix : info.getFixes()) {
      System.out.println("fix: " + fix.getName());
      // Fixes run in the order given and may change the data source, which is why it is printed
      // only after every fix has run.
      fix.apply();
    }
    System.out.println("url: " + dataSource.getUrl() + ", driver: " + dataSource.getDatabaseDriver().getName() +
                       ", driver properties: " + dataSource.getDriverProperties());
  }

  /**
   * Builds a model from FILE, a line "SCHEMA KEY TYPE" a key (TYPE a key type's name or "-" for
   * none; a key in double quotes is quoted), exports every element's properties, imports them
   * into a second model of the same shape, and prints that model's tree with its properties.
   */
  private static void model(Path file) throws Exception {
    // The source model; its root is given a fixed server version before any schema is added.
    RedisModel first = RedisModelHelper.INSTANCE.getMetaModel().createModel(new ModelTextStorage());
    first.getRoot().setServerVersion(Version.parse("7.2.4"));
    Map<String, RedisSchema> schemas = new LinkedHashMap<>();
    for (String line : Files.readAllLines(file)) {
      // Lines are split on runs of white space after trimming. A blank line splits into one empty
      // word, and any line with fewer than three words is skipped; words past the third are
      // ignored.
      String[] words = line.trim().split("\\s+");
      if (words.length < 3) continue;
      // A schema is made on the first line that names it and reused after that. Because
      // computeIfAbsent runs the function before storing its result, schemas is still empty while
      // the first one is made, so exactly that first schema is marked current.
      RedisSchema schema = schemas.computeIfAbsent(words[0], name -> {
        RedisSchema s = create(first.getRoot().getSchemas());
        s.setName(name);
        s.setCurrent(schemas.isEmpty());
        // Each new schema is stamped as introspected once, at the present instant.
        s.setLastIntrospectionLocalTimestamp(Instant.now());
        s.setLastIntrospectionVersion(1);
        return s;
      });
      RedisKey key = create(schema.getKeys());
      // A key counts as quoted only if it has at least two characters and both starts and ends
      // with a double quote. So "k" becomes name k with the quoted flag, while a lone double quote
      // stays as written and is not quoted.
      boolean quoted = words[1].length() > 1 && words[1].startsWith("\"") && words[1].endsWith("\"");
      key.setName(quoted ? words[1].substring(1, words[1].length() - 1) : words[1]);
      key.setNameQuoted(quoted);
      // A dash leaves the type null; any other text must be an exact RedisKeyType constant name,
      // or valueOf throws and the job stops.
      key.setType(words[2].equals("-") ? null : RedisKeyType.valueOf(words[2]));
    }

    // Property maps are cached by element identity, so each element is exported only once; later
    // calls for the same element return that first snapshot.
    Map<BasicElement, Map<String, String>> exported = new IdentityHashMap<>();
    RedisModel second = RedisModelHelper.INSTANCE.getMetaModel().createModel(new ModelTextStorage());
    RedisRoot root = second.getRoot();
    // export runs before importProperties, and the cached map's get serves as the lookup from
    // property name to text, giving null for a name the source did not export.
    root.importProperties(export(first.getRoot(), exported)::get);
    // The copy mirrors the source tree: for each source schema a schema is created in the new
    // root, and for each source key a key is created in that copy, each importing its
    // counterpart's properties.
    for (RedisSchema schema : first.getRoot().getSchemas()) {
      RedisSchema copy = create(root.getSchemas());
      copy.importProperties(export(schema, exported)::get);
      for (RedisKey key : schema.getKeys()) {
        create(copy.getKeys()).importProperties(export(key, exported)::get);
      }
    }

    // The copy's elements have not been exported before, so these calls export them now, after the
    // import, and print what the import left in them.
    System.out.println("root " + export(root, exported));
    for (RedisSchema schema : root.getSchemas()) {
      System.out.println("  schema " + schema.getName() + " " + export(schema, exported));
      for (RedisKey key : schema.getKeys()) {
        System.out.println("    key " + key.getName() + " " + export(key, exported));
      }
    }
  }

  /**
   * Returns an element's cached property map, filling it on the first call through
   * exportProperties; the linked map keeps the order in which the element reports its properties.
   */
  private static Map<String, String> export(BasicElement element, Map<BasicElement, Map<String, String>> exported) {
    return exported.computeIfAbsent(element, e -> {
      Map<String, String> properties = new LinkedHashMap<>();
      e.exportProperties(properties::put);
      return properties;
    });
  }

  /**
   * A new element in a family, as the host adds one.
   */
  @SuppressWarnings("unchecked")
  private static <E> E create(ModNamingFamily<? extends E> family) {
    // Elements are created through the model's own family type, which the interface type hides;
    // the unchecked cast to E relies on the family creating elements of the type it is declared
    // with.
    return (E)((BaseModel.BaseNamingFamily<?>)family).createElement();
  }

  /**
   * Parses the text under the root type through the parser definition, as the host does, and
   * prints each top node (a statement a line for a file), the errors, and each upsert's key.
   */
  private static void parse(IElementType root, String text) {
    // The parse takes the root type as given, so a lone filter clause can be parsed as well as a
    // whole script.
    ASTNode tree = new RedisParserDefinition().parse(PROJECT, root, text);
    // Any root other than the file type yields a single node, which is printed whole together with
    // its errors.
    if (root != RedisParserDefinition.REDIS_SQL_FILE) {
      System.out.println(tree.getElementType() + " '" + tree.getText() + "'");
      printErrors(tree);
      return;
    }
    for (ASTNode node : tree.getChildren()) {
      // Line ends and blanks between statements are skipped, so only statement and error nodes are
      // printed.
      if (node.getElementType() == RedisTypes.REDIS_EOL || node.getElementType() == TokenType.WHITE_SPACE) continue;
      System.out.println(node.getElementType() + " '" + node.getText() + "'");
      // getPsi gives the node's PSI. An upsert statement also reports its key's name, quoting and
      // kind, and adds a note when it has no key reference.
      if (node.getPsi() instanceof RedisUpsertStatement upsert) {
        SqlReferenceExpression key = upsert.getKey();
        System.out.println("  key name='" + upsert.getName() + "' quoted=" + upsert.isQuoted() + " kind=" + upsert.getKind() +
                           (key == null ? " (no key)" : ""));
      }
      // Errors are searched within each top node, so each error is printed under the statement
      // that holds it.
      printErrors(node);
    }
  }

  /**
   * Registers the Redis stubs through the plug-in's extension, builds the stubs of the parsed
   * script, writes them and reads them back, and prints each read-back upsert stub, the statement
   * made from it, and the KEY index entries.
   */
  @SuppressWarnings("unchecked")
  private static void stubs(String text) throws Exception {
    StubRegistry registry = new StubRegistry();
    // The Redis stub element types are registered before the tree is built, written or read, since
    // stubs are serialized and indexed through this registry.
    new RedisStubRegistryExtension().register(registry);
    ASTNode file = new RedisParserDefinition().parse(PROJECT, RedisParserDefinition.REDIS_SQL_FILE, text);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The stub tree is written to memory and read back, so what is printed and indexed is what
    // survives serialization, not the tree built from the AST.
    registry.writeStubTree(registry.buildStubTree(file), new StubOutputStream(bytes));
    StubElement<?> stubs = registry.readStubTree(new StubInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
    System.out.println(stubs.getElementType() + ": " + bytes.size() + " bytes, " + stubs.getChildrenStubs().size() + " stubs");
    for (StubElement<?> stub : stubs.getChildrenStubs()) {
      // The cast treats each top-level stub as a named upsert stub.
      SqlNamedElementStub<RedisUpsertStatement> upsert = (SqlNamedElementStub<RedisUpsertStatement>)stub;
      System.out.println("  " + stub.getElementType() + " stub name=" + upsert.getName() +
                         ", statement name='" + new RedisUpsertStatement(upsert).getName() + "'");
    }
    List<String> entries = new ArrayList<>();
    registry.indexStubTree(stubs, new IndexSink() {
      @Override
      public <K> void occurrence(StubIndexKey<K, ?> indexKey, K value) {
        // Indexing reports every occurrence to the sink; only those for the KEY index are kept, in
        // the order reported, and printed once indexing ends.
        if (indexKey == RedisDmlNameIndexConstants.KEY) entries.add(indexKey + ": " + value);
      }
    });
    entries.forEach(System.out::println);
  }

  /**
   * Walks the subtree depth-first, parent before children, and prints each error element's start
   * offset and message.
   */
  private static void printErrors(ASTNode node) {
    if (node.getElementType() == TokenType.ERROR_ELEMENT) {
      System.out.println("  error at " + node.getStartOffset() + ": " + node.getErrorMessage());
    }
    for (ASTNode child : node.getChildren()) printErrors(child);
  }

  /**
   * A result set of one column, a row for each value, as the driver gives a server's reply.
   */
  private static RemoteResultSet resultSet(List<String> rows) {
    // The result set shares this iterator: next moves to the following value, and getString
    // returns it whatever the column index. With List.of("hash"), next gives true, getString(1)
    // gives hash, and the second next gives false.
    Iterator<String> it = rows.iterator();
    return new RemoteResultSet() {
      // Null until next first returns true.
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
