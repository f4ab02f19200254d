// Stand-in for the host's result set of a remote driver: the rows are read one at a time.
package com.intellij.database.remote.jdbc;

import java.rmi.RemoteException;
import java.sql.SQLException;

public interface RemoteResultSet {
  boolean next() throws RemoteException, SQLException;

  String getString(int columnIndex) throws RemoteException, SQLException;
}
