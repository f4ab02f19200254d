/*
 * PSI element for a Redis statement that writes a key, exposed as a database symbol named after
 * that key. The key is the child whose type is the target reference type held by the statement's
 * element type, and the name, quoting and kind all derive from it. When a stub exists, the name
 * comes from the stub instead of the tree. RedisUpsertStatementStubElementFactory builds that stub
 * and RedisUpsertStatementStubSerializer restores it.
 */
package com.intellij.sql.dialects.redis.psi;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.redis.RedisDbms;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.dialects.redis.psi.stubs.RedisUpsertStatementElementType;
import com.intellij.sql.psi.SqlDmlStatement;
import com.intellij.sql.psi.SqlReferenceElementType;
import com.intellij.sql.psi.SqlReferenceExpression;
import com.intellij.sql.psi.stubs.SqlStubbedElement;
import com.intellij.sql.psi.stubs.elementStubs.SqlNamedElementStub;
import com.intellij.util.containers.JBIterable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RedisUpsertStatement extends SqlStubbedElement<SqlNamedElementStub<RedisUpsertStatement>> implements DasSymbol, SqlDmlStatement {
  public RedisUpsertStatement(SqlNamedElementStub<RedisUpsertStatement> stub, @NotNull IElementType nodeType) {
    super(stub, nodeType);
  }

  public RedisUpsertStatement(SqlNamedElementStub<RedisUpsertStatement> stub) {
    super(stub, stub.getElementType());
  }

  public RedisUpsertStatement(ASTNode node) {
    super(node);
  }

  @Nullable
  public SqlReferenceExpression getKey() {
    // Assumes the node type is always a RedisUpsertStatementElementType; any other element type
    // makes this cast fail.
    SqlReferenceElementType referenceElementType = ((RedisUpsertStatementElementType) getIElementType()).getTargetReferenceType();
    return (SqlReferenceExpression) findChildByType(referenceElementType);
  }

  @NotNull
  @Override
  public String getName() {
    // The stub is preferred so the name is known without parsing the tree. A stub built for a
    // statement without a key holds no name, which notNullize turns into an empty string, matching
    // the tree-based fallback below.
    SqlNamedElementStub<RedisUpsertStatement> stub = getGreenStub();
    if (stub != null) {
      return StringUtil.notNullize(stub.getName());
    }

    SqlReferenceExpression key = getKey();
    if (key != null) {
      return key.getName();
    }
    return "";
  }

  @Override
  public @NotNull JBIterable<? extends PsiElement> getPsiDeclarations() {
    return JBIterable.of(this);
  }

  @Override
  public @NotNull PsiElement getContextElement() {
    return this;
  }

  @Override
  public boolean isQuoted() {
    SqlReferenceExpression key = getKey();
    return key != null && key.isQuoted();
  }

  @Override
  public @NotNull Dbms getDbms() {
    return RedisDbms.REDIS;
  }

  @Nullable
  @Override
  public DasObject getDasObject() {
    return null;
  }

  @Override
  public @NotNull ObjectKind getKind() {
    SqlReferenceExpression key = getKey();
    // Without a key the kind defaults to REDIS_KEY; otherwise it follows the target kind of the
    // key's reference type.
    return key != null ? key.getReferenceElementType().getTargetKind() : ObjectKind.REDIS_KEY;
  }
}
