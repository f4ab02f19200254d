// Stand-in for the host's data source: a connection's settings.
package com.intellij.database.dataSource;

public class LocalDataSource {
}
