// Stand-in for the host's registry of stub factories and serializers by element type, with the
// host's use of them: the stub tree of a parsed file (a stub for each node whose type has a
// factory, under the stub of the nearest such node around it), written, read back and indexed.
package com.intellij.psi.stubs;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked", "rawtypes"})
public class StubRegistry {
  private final Map<String, StubSerializer<?>> mySerializers = new HashMap<>();
  private final Map<IElementType, StubElementFactory<?, ?>> myFactories = new HashMap<>();

  // Serializers are keyed by the type's debug name, whereas the host's registerStubSerializer
  // takes an external id string; two types with one debug name share a single entry here, and the
  // later registration wins.
  public void registerStubSerializer(@NotNull IElementType type, @NotNull StubSerializer<?> serializer) {
    mySerializers.put(type.toString(), serializer);
  }

  public void registerStubFactory(@NotNull IElementType type, @NotNull StubElementFactory<?, ?> factory) {
    myFactories.put(type, factory);
  }

  public @NotNull StubElement<?> buildStubTree(@NotNull ASTNode file) {
    StubElement<?> root = new StubBase<>(null, file.getElementType());
    buildStubs(file, root);
    return root;
  }

  private void buildStubs(@NotNull ASTNode node, @NotNull StubElement<?> parent) {
    for (ASTNode child : node.getChildren()) {
      StubElementFactory factory = myFactories.get(child.getElementType());
      buildStubs(child, factory == null ? parent : factory.createStub(child.getPsi(), (StubElement<? extends PsiElement>)parent));
    }
  }

  public void writeStubTree(@NotNull StubElement<?> stub, @NotNull StubOutputStream out) throws IOException {
    out.writeUTF(stub.getElementType().toString());
    ((StubSerializer)serializer(stub.getElementType().toString())).serialize(stub, out);
    out.writeInt(stub.getChildrenStubs().size());
    for (StubElement<?> child : stub.getChildrenStubs()) writeStubTree(child, out);
  }

  public @NotNull StubElement<?> readStubTree(@NotNull StubInputStream in, @Nullable StubElement<?> parent) throws IOException {
    StubElement<?> stub = serializer(in.readUTF()).deserialize(in, parent);
    for (int i = in.readInt(); i > 0; i--) readStubTree(in, stub);
    return stub;
  }

  public void indexStubTree(@NotNull StubElement<?> stub, @NotNull IndexSink sink) {
    ((StubSerializer)serializer(stub.getElementType().toString())).indexStub(stub, sink);
    for (StubElement<?> child : stub.getChildrenStubs()) indexStubTree(child, sink);
  }

  private @NotNull StubSerializer<?> serializer(@NotNull String type) {
    StubSerializer<?> serializer = mySerializers.get(type);
    if (serializer == null) throw new IllegalStateException("no stub serializer for " + type);
    return serializer;
  }
}
