/*
 * Round-trips Redis model elements through their exported property maps and checks which values
 * get written. A root, a schema and a key are made through the meta-model's naming families and
 * exported as name-to-string maps. They are then imported into fresh elements of a new model, and
 * the tests compare getters and the re-exported maps. Other tests check that defaults export as an
 * empty map, that import resets whatever the map lacks, and that a key's type and its name flags
 * do not overwrite each other.
 */
package com.intellij.database.dialects.redis.model;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.redis.RedisDbms;
import com.intellij.database.dialects.redis.model.properties.RedisKeyType;
import com.intellij.database.model.BaseModel;
import com.intellij.database.model.ModelTextStorage;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.basic.BasicModNamedElement;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.util.Version;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RedisImplModelTest {
  /**
   * Each call builds a separate model on its own ModelTextStorage, so a copy never shares elements
   * with its source.
   */
  private static RedisRoot newRoot() {
    return RedisModelHelper.INSTANCE.getMetaModel().createModel(new ModelTextStorage()).getRoot();
  }

  @SuppressWarnings("unchecked")
  private static <E> E create(ModNamingFamily<? extends E> family) {
    // The cast reaches createElement on the naming family; the unchecked result type lets each
    // call site receive RedisSchema or RedisKey directly.
    return (E)((BaseModel.BaseNamingFamily<?>)family).createElement();
  }

  /**
   * Properties are collected in insertion order, but the comparisons use Map equality, which does
   * not depend on order.
   */
  private static Map<String, String> export(BasicElement element) {
    Map<String, String> properties = new LinkedHashMap<>();
    element.exportProperties(properties::put);
    return properties;
  }

  @Test
  void exportAndImportIntoNewModel() {
    // Every level gets non-default values, so each one must survive the export and the import.
    RedisRoot root = newRoot();
    root.setServerVersion(Version.parse("7.2.4"));
    root.setOutdated(true);
    root.setDbms(Dbms.create("REDIS_CLUSTER", "Redis Cluster"));
    RedisSchema schema = create(root.getSchemas());
    schema.setName("3");
    schema.setCurrent(true);
    schema.setLastIntrospectionLocalTimestamp(Instant.parse("2026-12-01T10:15:30Z"));
    schema.setLastIntrospectionVersion(42);
    RedisKey key = create(schema.getKeys());
    key.setName("user:1");
    key.setNameQuoted(true);
    key.setType(RedisKeyType.SORTED_SET);

    RedisRoot copyRoot = newRoot();
    copyRoot.importProperties(export(root)::get);
    // The copy's children are created from the copy's own families, which is what the parent
    // checks at the end rely on.
    RedisSchema copySchema = create(copyRoot.getSchemas());
    copySchema.importProperties(export(schema)::get);
    RedisKey copyKey = create(copySchema.getKeys());
    copyKey.importProperties(export(key)::get);

    assertEquals(Version.parse("7.2.4"), copyRoot.getServerVersion());
    assertEquals("REDIS_CLUSTER", copyRoot.getDbms().getName());
    assertTrue(copyRoot.isOutdated());
    assertEquals("3", copySchema.getName());
    assertTrue(copySchema.isCurrent());
    assertEquals(Instant.parse("2026-12-01T10:15:30Z"), copySchema.getLastIntrospectionLocalTimestamp());
    assertEquals(42, copySchema.getLastIntrospectionVersion());
    assertEquals("user:1", copyKey.getName());
    assertTrue(copyKey.isNameQuoted());
    assertEquals(RedisKeyType.SORTED_SET, copyKey.getType());
    // Re-exporting the copies must give exactly the same maps, so an import neither loses nor adds
    // a property.
    assertEquals(export(root), export(copyRoot));
    assertEquals(export(schema), export(copySchema));
    assertEquals(export(key), export(copyKey));
    assertSame(copySchema, copyKey.getParent());
    assertSame(copyRoot, copySchema.getParent());
  }

  @Test
  void defaultsAreNotWrittenAndImportResetsThem() {
    RedisRoot root = newRoot();
    RedisSchema schema = create(root.getSchemas());
    RedisKey key = create(schema.getKeys());
    // A freshly created element exports nothing, because default values are not written.
    for (BasicElement element : new BasicElement[]{root, schema, key}) {
      assertEquals(Map.of(), export(element), element.getKind().toString());
    }
    // The root is current and exact-cased whatever its meta defaults say; neither is written.
    assertTrue(root.isCurrent());
    assertSame(RedisDbms.REDIS, root.getDbms());

    // Import replaces the element's state: properties missing from the map go back to their
    // defaults (outdated false, type null), and only Name remains.
    key.setName("k");
    key.setOutdated(true);
    key.setType(RedisKeyType.STRING);
    key.importProperties(Map.of("Name", "k")::get);
    assertEquals(Map.of("Name", "k"), export(key));
    assertFalse(key.isOutdated());
    assertNull(key.getType());

    // Turning current on and off leaves nothing to export, and the substituted flag is not
    // exported even while it is true.
    schema.setCurrent(true);
    schema.setCurrent(false);
    schema.setSubstituted(true);
    assertTrue(schema.isSubstituted());
    assertEquals(Map.of(), export(schema));
  }

  @Test
  void keyTypeIsPackedBesideTheFlags() {
    // All four flags are set first, so that every type written afterwards can be checked against
    // flags that must stay true.
    RedisKey key = create(create(newRoot().getSchemas()).getKeys());
    key.setNameQuoted(true);
    key.setNameScripted(true);
    key.setNameSurrogate(true);
    key.setOutdated(true);
    Iterator<RedisKeyType> types = Arrays.asList(RedisKeyType.values()).iterator();
    // The loop starts with a null type, then walks each RedisKeyType constant, and breaks after
    // the last one.
    for (RedisKeyType type = null; ; type = types.next()) {
      key.setType(type);
      assertEquals(type, key.getType());
      assertTrue(key.isNameQuoted() && key.isNameScripted() && key.isNameSurrogate() && key.isOutdated());
      if (!types.hasNext()) break;
    }
    // Clearing two flags leaves the last type written, OTHER, and the remaining NameScripted flag
    // in place.
    key.setNameQuoted(false);
    key.setNameSurrogate(false);
    assertEquals(RedisKeyType.OTHER, key.getType());
    assertTrue(key.isNameScripted());
  }

  @Test
  void nameFlagsAreExportedEachUnderItsOwnName() {
    RedisSchema schema = create(newRoot().getSchemas());
    RedisKey key = create(schema.getKeys());
    String[] flags = {"NameQuoted", "NameScripted", "NameSurrogate"};
    for (String flag : flags) {
      // For each flag in turn only that flag is set, on both element kinds, and the export must
      // contain it alone, as "true".
      for (BasicModNamedElement element : new BasicModNamedElement[]{schema, key}) {
        element.setNameQuoted(flag.equals("NameQuoted"));
        element.setNameScripted(flag.equals("NameScripted"));
        element.setNameSurrogate(flag.equals("NameSurrogate"));
        assertEquals(Map.of(flag, "true"), export(element), flag);
      }
    }
    // A surrogate name is no real name.
    key.setName("made-up");
    // The loop ended with only NameSurrogate set, so getRealName is null even though a name was
    // given.
    assertNull(key.getRealName());
    assertTrue(key.isElementSurrogate());
  }
}
