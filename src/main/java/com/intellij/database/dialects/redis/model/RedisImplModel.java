/*
 * Builds the Redis database model as a three-level tree of root, schemas and keys, where each
 * level has two classes: a light object that only stores property values, and a heavy element that
 * sits in the tree, owns its child family and routes most property changes through its light
 * delegate. The light classes also carry each level's meta description: a factory, an import
 * function, a property table and the child meta, chained from root to schema to key. Heavy setters
 * compare with the current value, call modifying, write into the delegate and, for name parts,
 * report the rename with the name captured beforehand. Properties move as string name/value pairs:
 * export writes only values that differ from their defaults, and import reads every known name and
 * falls back to the same defaults, so exported state round-trips. The model creates its single
 * Root when it is constructed.
 */
package com.intellij.database.dialects.redis.model;

import com.intellij.database.Dbms;
import com.intellij.database.dialects.redis.RedisDbms;
import com.intellij.database.dialects.redis.model.properties.RedisKeyType;
import com.intellij.database.dialects.redis.model.properties.RedisPropertyConverter;
import com.intellij.database.model.BaseModel;
import com.intellij.database.model.ModelConsts;
import com.intellij.database.model.ModelTextStorage;
import com.intellij.database.model.NameValueConsumer;
import com.intellij.database.model.NameValueGetter;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicDatabase;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.basic.BasicModDatabase;
import com.intellij.database.model.basic.BasicModElement;
import com.intellij.database.model.basic.BasicModNamedElement;
import com.intellij.database.model.basic.BasicModNamespace;
import com.intellij.database.model.basic.BasicModRoot;
import com.intellij.database.model.basic.BasicModSchema;
import com.intellij.database.model.basic.BasicNamedElement;
import com.intellij.database.model.basic.BasicNamespace;
import com.intellij.database.model.basic.BasicRoot;
import com.intellij.database.model.basic.BasicSchema;
import com.intellij.database.model.families.ModFamily;
import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.families.ModSingletonFamily;
import com.intellij.database.model.meta.BasicMetaModel;
import com.intellij.database.model.meta.BasicMetaObject;
import com.intellij.database.model.meta.BasicMetaProperty;
import com.intellij.database.model.properties.PropertyConverter;
import com.intellij.database.util.Casing;
import com.intellij.database.util.ObjectNamePart;
import com.intellij.database.util.Version;
import com.intellij.util.Functions;
import com.intellij.util.containers.JBIterable;

import java.time.Instant;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model implementation whose own state is just its root; every other value lives in the root, the
 * schemas and the keys beneath it.
 */
final class RedisImplModel extends BaseModel implements RedisModel {

  /**
   * Meta model that ties the Redis DBMS, the root's meta object (and through it the schema and key
   * metas) and the RedisModel interface to a factory lambda that builds a new model over a given
   * text storage.
   */
  public static final BasicMetaModel<RedisModel> META = new BasicMetaModel<>(
    RedisDbms.REDIS,
    LightRoot.META,
    RedisModel.class,
    textStorage -> new RedisImplModel(textStorage)
  );

  /**
   * Reached through META's factory lambda; the myRoot initializer below runs after this super call
   * returns, so the root is built only once the base model is set up.
   */
  protected RedisImplModel(@NotNull ModelTextStorage textStorage) {
    super(textStorage);
  }

  @NotNull
  @Override
  public BasicMetaModel<RedisModel> getMetaModel() {
    return META;
  }

  /**
   * One root per model, created with this model as its owner; Root's constructor is private, and
   * this is the only place in the class that calls it.
   */
  private final Root myRoot = new Root(this);

  @NotNull
  @Override
  public RedisRoot getRoot() {
    return myRoot;
  }

  /* package-private */ static final class LightRoot extends LightBaseRoot implements RedisRoot {

    /**
     * Backing slot for the setStoredHashCode/getStoredHashCode pair; the light schema and the
     * light key each keep their own copy of the same slot.
     */
    private int myHashCode;

    /**
     * Light root: it stores only the dbms, the outdated flag and the server version, and every
     * other root property is a fixed getter with a setter that ignores its argument. The assert
     * compares the meta with LightRoot.META, the nearest META in scope, and it runs only when
     * assertions are enabled.
     */
    LightRoot(@NotNull BasicMetaObject<RedisRoot> meta) {
      super();
      assert META == meta : "Invalid meta passed";
    }

    @Nullable
    @Override
    public BasicModRoot getParent() {
      return null;
    }

    @Nullable
    @Override
    public ModSingletonFamily<RedisRoot> getParentFamily() {
      return null;
    }

    @Override
    public BasicSchema getSchema() {
      // The root belongs to no schema; schemas sit below it.
      return null;
    }

    @Override
    protected void setStoredHashCode(int hashCode) {
      myHashCode = hashCode;
    }

    @Override
    public int getStoredHashCode() {
      return myHashCode;
    }

    /**
     * Light storage for one schema: the name, the name flags, the outdated and current flags
     * packed into a byte, and the last introspection timestamp and version. The substituted flag
     * is not stored here; the heavy Schema keeps it in a field of its own.
     */
    static final class LightSchema extends LightBaseRegularElement implements RedisSchema {

      private int myHashCode;

      LightSchema(@NotNull BasicMetaObject<RedisSchema> meta) {
        super();
        // Here META resolves to LightSchema.META, so this assert catches a factory handing over
        // the meta of another level.
        assert META == meta : "Invalid meta passed";
      }

      @Nullable
      @Override
      public Root getParent() {
        // A light schema has no link to its Root. The heavy Schema derives its parent from the
        // family that owns it.
        return null;
      }

      @Nullable
      @Override
      public ModNamingFamily<RedisSchema> getParentFamily() {
        return null;
      }

      @Override
      public RedisSchema getSchema() {
        // A schema answers itself as its own schema, while the light key answers null and the
        // light root answers null.
        return this;
      }

      @Override
      protected void setStoredHashCode(int hashCode) {
        myHashCode = hashCode;
      }

      @Override
      public int getStoredHashCode() {
        return myHashCode;
      }

      /**
       * Light storage for one key: its name and a single byte holding three name flags, the
       * outdated flag and the nullable key type. A key never has children.
       */
      static final class LightKey extends LightBaseRegularElement implements RedisKey {

        private int myHashCode;

        LightKey(@NotNull BasicMetaObject<RedisKey> meta) {
          super();
          // META here is LightKey.META, which sits innermost and so shadows the metas of the
          // schema, the root and the model.
          assert META == meta : "Invalid meta passed";
        }

        @Nullable
        @Override
        public Schema getParent() {
          return null;
        }

        @Nullable
        @Override
        public ModNamingFamily<RedisKey> getParentFamily() {
          return null;
        }

        @Override
        public RedisSchema getSchema() {
          // A light key cannot reach its schema, because it keeps no parent link.
          return null;
        }

        @Override
        protected void setStoredHashCode(int hashCode) {
          myHashCode = hashCode;
        }

        @Override
        public int getStoredHashCode() {
          return myHashCode;
        }

        @Nullable
        @Override
        public String getRealName() {
          // The naming, identity, display and predecessor queries all pass this object to
          // RedisGeneratedModelUtil, the same calls the heavy Key makes on itself.
          return RedisGeneratedModelUtil.getRealName(this);
        }

        @Nullable
        @Override
        public String getNaturalName() {
          return RedisGeneratedModelUtil.getNaturalName(this);
        }

        @NotNull
        @Override
        public Iterable<? extends BasicElement> getPredecessors() {
          return RedisGeneratedModelUtil.getPredecessors(this);
        }

        @NotNull
        @Override
        public boolean isElementSurrogate() {
          return RedisGeneratedModelUtil.isElementSurrogate(this);
        }

        @NotNull
        @Override
        public int getDisplayOrder(@NotNull BasicElement other) {
          // Only another key is ordered against this one; for any other kind of element the method
          // answers 0 without asking the helper.
          if (!(other instanceof RedisKey)) return 0;
          return RedisGeneratedModelUtil.getDisplayOrder(this, (RedisKey)other);
        }

        @NotNull
        @Override
        public String identity(boolean includingSurrogate, boolean forPath, boolean normalize) {
          return RedisGeneratedModelUtil.identity(this, includingSurrogate, forPath, normalize);
        }

        @NotNull
        @Override
        public String getDisplayName() {
          return RedisGeneratedModelUtil.getDisplayName(this);
        }

        /**
         * @see BasicNamedElement#getComment()
         */
        @Nullable
        @Override
        public String getComment() {
          // The comment is not a field of this object: both the read and the write go through
          // RedisGeneratedModelUtil, so exportProperties below never writes it, even though the
          // property table lists COMMENT.
          return RedisGeneratedModelUtil.getComment(this);
        }

        /**
         * @see BasicModNamedElement#setComment(String)
         */
        @Override
        public void setComment(@Nullable String comment) {
          RedisGeneratedModelUtil.setComment(this, comment);
        }

        /**
         * {@link RedisGeneratedModelUtil#getAutoCreated}
         */
        @Override
        public boolean isAutoCreated() {
          return RedisGeneratedModelUtil.getAutoCreated(this);
        }

        // name flags, outdated flag and key type packed into one byte
        private byte _compact0 = (byte)(
          PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 7, 128) |
          PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 6, 64) |
          PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 5, 32) |
          PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 4, 16) |
          PropertyConverter.prepareCompact(PropertyConverter.compactNullableEnum(null), 0, 15)
        );

        /**
         * Starts as the no-name marker passed through deduplicate, the same path setName uses, and
         * exportProperties compares against ModelConsts.NO_NAME to leave a default name out.
         */
        @NotNull
        private String myName = RedisGeneratedModelUtil.deduplicate(ModelConsts.NO_NAME);

        /**
         * @see BasicNamedElement#getName()
         */
        @NotNull
        @Override
        public String getName() {
          return myName;
        }

        /**
         * @param name a new name for the element
         * @see BasicModNamedElement#setName(String)
         */
        @Override
        public void setName(@NotNull String name) {
          // Every setter in the light classes that writes a field calls checkFrozen before the
          // write; the new name is stored through deduplicate, just like the initial value.
          checkFrozen();
          myName = RedisGeneratedModelUtil.deduplicate(name);
        }

        /**
         * @see BasicNamedElement#isNameQuoted()
         */
        @Override
        public boolean isNameQuoted() {
          // Each field is read from _compact0 with its own shift and mask: name quoted is bit 5
          // (mask 32), name scripted bit 6 (64), name surrogate bit 7 (128), outdated bit 4 (16),
          // and the key type uses bits 0–3 (mask 15).
          return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 5, 32));
        }

        /**
         * @param nameQuoted a new nameQuoted flag for the element
         * @see BasicModNamedElement#setNameQuoted(boolean)
         */
        @Override
        public void setNameQuoted(boolean nameQuoted) {
          checkFrozen();
          // applyCompact gets the same shift 5 and mask 32 the getter reads, and its int result is
          // narrowed back to a byte, so the neighbouring flags and the type keep their bits.
          _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(nameQuoted), 5, 32);
        }

        /**
         * @see BasicNamedElement#isNameScripted()
         */
        @Override
        public boolean isNameScripted() {
          return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 6, 64));
        }

        /**
         * @param nameScripted a new nameScripted flag for the element
         * @see BasicModNamedElement#setNameScripted(boolean)
         */
        @Override
        public void setNameScripted(boolean nameScripted) {
          checkFrozen();
          _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(nameScripted), 6, 64);
        }

        /**
         * @see BasicNamedElement#isNameSurrogate()
         */
        @Override
        public boolean isNameSurrogate() {
          // Bit 7 is the sign bit of the Java byte, so this flag is only ever read through
          // extractCompact with mask 128, never by comparing the byte as a number.
          return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 7, 128));
        }

        /**
         * @param nameSurrogate a new nameSurrogate flag for the element
         * @see BasicModNamedElement#setNameSurrogate(boolean)
         */
        @Override
        public void setNameSurrogate(boolean nameSurrogate) {
          checkFrozen();
          _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(nameSurrogate), 7, 128);
        }

        /**
         * @see BasicElement#isOutdated()
         */
        @Override
        public boolean isOutdated() {
          return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 4, 16));
        }

        /**
         * @param outdated a new outdated flag for the element
         * @see BasicModElement#setOutdated(boolean)
         */
        @Override
        public void setOutdated(boolean outdated) {
          checkFrozen();
          _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(outdated), 4, 16);
        }

        /**
         * @see RedisKey#getType()
         */
        @Nullable
        @Override
        public RedisKeyType getType() {
          // The type occupies four bits (mask 15), so its encoded form has room for 16 codes, the
          // null case included; T_REDIS_KEY_TYPE turns the stored code back into the enum.
          return PropertyConverter.extractNullableEnum(PropertyConverter.extractCompact(_compact0, 0, 15), RedisPropertyConverter.T_REDIS_KEY_TYPE);
        }

        /**
         * @param type a new type for the element
         * @see RedisKey#setType(RedisKeyType)
         */
        @Override
        public void setType(@Nullable RedisKeyType type) {
          checkFrozen();
          // Null is a legal type. It is packed by compactNullableEnum, and it is also the initial
          // value and the import fallback.
          _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactNullableEnum(type), 0, 15);
        }

        @Override
        public boolean hasChildren() {
          // A light key is a leaf; keys have no child families in either class.
          return false;
        }

        @Override
        public void exportProperties(@NotNull NameValueConsumer<String> consumer) {
          // Each property is written only when it differs from its default (NO_NAME, false or
          // null), which mirrors the fallbacks in importProperties, so a fresh key exports nothing
          // at all. The names come out in alphabetical order.
          String name = getName();
          if (name != null && !RedisGeneratedModelUtil.eq(name, ModelConsts.NO_NAME)) {
            consumer.accept("Name", PropertyConverter.export(name));
          }
          boolean nameQuoted = isNameQuoted();
          if (nameQuoted) {
            consumer.accept("NameQuoted", PropertyConverter.export(nameQuoted));
          }
          boolean nameScripted = isNameScripted();
          if (nameScripted) {
            consumer.accept("NameScripted", PropertyConverter.export(nameScripted));
          }
          boolean nameSurrogate = isNameSurrogate();
          if (nameSurrogate) {
            consumer.accept("NameSurrogate", PropertyConverter.export(nameSurrogate));
          }
          boolean outdated = isOutdated();
          if (outdated) {
            consumer.accept("Outdated", PropertyConverter.export(outdated));
          }
          RedisKeyType type = getType();
          if (type != null) {
            consumer.accept("Type", PropertyConverter.export(type));
          }
        }

        @Override
        public void importProperties(@NotNull NameValueGetter<String> _properties) {
          // Hands off to the static variant, so the same code fills this light key and, through
          // META's deserializer, a heavy Key.
          importProperties(this, _properties);
        }

        static void importProperties(@NotNull RedisKey _obj, @NotNull NameValueGetter<String> _properties) {
          // All six values are fetched before any setter runs, and then every property is set,
          // with the default taking the place of each missing one. An import therefore replaces
          // the earlier state instead of merging with it: a map holding only Name=k1 yields a key
          // named k1 with all flags false and type null.
          String name = _properties.get("Name");
          String nameQuoted = _properties.get("NameQuoted");
          String nameScripted = _properties.get("NameScripted");
          String nameSurrogate = _properties.get("NameSurrogate");
          String outdated = _properties.get("Outdated");
          String type = _properties.get("Type");
          // The setters are called through the RedisKey interface, so a heavy Key passed in gets
          // its change checks, modifying calls and rename handling for each value.
          _obj.setName(name != null ? PropertyConverter.importString(name) : ModelConsts.NO_NAME);
          _obj.setNameQuoted(nameQuoted != null ? PropertyConverter.importBoolean(nameQuoted) : false);
          _obj.setNameScripted(nameScripted != null ? PropertyConverter.importBoolean(nameScripted) : false);
          _obj.setNameSurrogate(nameSurrogate != null ? PropertyConverter.importBoolean(nameSurrogate) : false);
          _obj.setOutdated(outdated != null ? PropertyConverter.importBoolean(outdated) : false);
          _obj.setType(type != null ? RedisPropertyConverter.importRedisKeyType(type) : null);
        }

        /* package-private */ static final BasicMetaProperty<RedisKey, ?>[] _PROPERTIES = new BasicMetaProperty[]{
          new BasicMetaProperty(
            COMMENT,
            null,
            target -> ((BasicNamedElement)target).getComment(),
            (target, value) -> ((BasicModNamedElement)target).setComment((String)value),
            2
          ),
          new BasicMetaProperty(
            NAME,
            ModelConsts.NO_NAME,
            target -> ((BasicNamedElement)target).getName(),
            (target, value) -> ((BasicModNamedElement)target).setName((String)value),
            0
          ),
          new BasicMetaProperty(
            NAME_QUOTED,
            false,
            target -> ((BasicNamedElement)target).isNameQuoted(),
            (target, value) -> ((BasicModNamedElement)target).setNameQuoted((Boolean)value),
            0
          ),
          new BasicMetaProperty(
            NAME_SCRIPTED,
            false,
            target -> ((BasicNamedElement)target).isNameScripted(),
            (target, value) -> ((BasicModNamedElement)target).setNameScripted((Boolean)value),
            0
          ),
          new BasicMetaProperty(
            NAME_SURROGATE,
            false,
            target -> ((BasicNamedElement)target).isNameSurrogate(),
            (target, value) -> ((BasicModNamedElement)target).setNameSurrogate((Boolean)value),
            0
          ),
          new BasicMetaProperty(
            OUTDATED,
            false,
            target -> ((BasicElement)target).isOutdated(),
            (target, value) -> ((BasicModElement)target).setOutdated((Boolean)value),
            1
          ),
          new BasicMetaProperty(
            TYPE,
            null,
            target -> ((RedisKey)target).getType(),
            (target, value) -> ((RedisKey)target).setType((RedisKeyType)value),
            1
          )
        };

        /* package-private */ static final BasicMetaProperty<RedisKey, ?>[] _REFERENCES = null;

        /* package-private */ static BasicMetaObject<RedisKey> META = new BasicMetaObject<>(
          ObjectKind.REDIS_KEY,
          RedisKey.class,
          meta -> new LightKey(meta),
          LightKey::importProperties,
          _PROPERTIES,
          _REFERENCES,
          (BasicMetaObject<? extends RedisKey>[])null
        );

        /**
         * LightKey.META uses kind REDIS_KEY, and its property table lists comment, name, the three
         * name flags, outdated and type, with the same defaults the importer falls back to. Its
         * reference table is null and its child meta array is null, because keys have no children.
         */
        @NotNull
        @Override
        public BasicMetaObject<RedisKey> getMetaObject() {
          return META;
        }
      }

      @NotNull
      @Override
      public ModNamingFamily<RedisKey> getKeys() {
        // A light schema holds no keys; those live in the heavy Schema's family, so this returns
        // the shared NullFamily instance through a raw cast to the key family type.
        return (ModNamingFamily)BaseModel.NullFamily.INSTANCE;
      }

      @Nullable
      @Override
      public String getRealName() {
        return RedisGeneratedModelUtil.getRealName(this);
      }

      @Nullable
      @Override
      public String getNaturalName() {
        return RedisGeneratedModelUtil.getNaturalName(this);
      }

      @NotNull
      @Override
      public Iterable<? extends BasicElement> getPredecessors() {
        return RedisGeneratedModelUtil.getPredecessors(this);
      }

      @NotNull
      @Override
      public boolean isElementSurrogate() {
        return RedisGeneratedModelUtil.isElementSurrogate(this);
      }

      @NotNull
      @Override
      public int getDisplayOrder(@NotNull BasicElement other) {
        // Schemas are ordered only against other schemas; any other element gets 0 and the helper
        // is skipped.
        if (!(other instanceof RedisSchema)) return 0;
        return RedisGeneratedModelUtil.getDisplayOrder(this, (RedisSchema)other);
      }

      @NotNull
      @Override
      public String identity(boolean includingSurrogate, boolean forPath, boolean normalize) {
        return RedisGeneratedModelUtil.identity(this, includingSurrogate, forPath, normalize);
      }

      @NotNull
      @Override
      public String getDisplayName() {
        return RedisGeneratedModelUtil.getDisplayName(this);
      }

      /**
       * @see BasicNamedElement#getComment()
       */
      @Nullable
      @Override
      public String getComment() {
        // As with the key, the schema comment is held by RedisGeneratedModelUtil and not here, so
        // it never shows up in exportProperties.
        return RedisGeneratedModelUtil.getComment(this);
      }

      /**
       * @see BasicModNamedElement#setComment(String)
       */
      @Override
      public void setComment(@Nullable String comment) {
        RedisGeneratedModelUtil.setComment(this, comment);
      }

      /**
       * {@link RedisGeneratedModelUtil#getAutoCreated}
       */
      @Override
      public boolean isAutoCreated() {
        return RedisGeneratedModelUtil.getAutoCreated(this);
      }

      /**
       * Default name, passed through deduplicate like every later name; exportProperties leaves it
       * out by comparing with NO_NAME.
       */
      @NotNull
      private String myName = RedisGeneratedModelUtil.deduplicate(ModelConsts.NO_NAME);

      /**
       * @see BasicNamedElement#getName()
       */
      @NotNull
      @Override
      public String getName() {
        return myName;
      }

      /**
       * @param name a new name for the element
       * @see BasicModNamedElement#setName(String)
       */
      @Override
      public void setName(@NotNull String name) {
        checkFrozen();
        // Only the name string lives in this field; the quoted, scripted and surrogate flags sit
        // in the packed byte.
        myName = RedisGeneratedModelUtil.deduplicate(name);
      }

      // current, outdated and name flags packed into one byte
      private byte _compact0 = (byte)(
        PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 4, 16) |
        PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 3, 8) |
        PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 2, 4) |
        PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 1, 2) |
        PropertyConverter.prepareCompact(PropertyConverter.compactBoolean(false), 0, 1)
      );

      /**
       * @see BasicNamedElement#isNameQuoted()
       */
      @Override
      public boolean isNameQuoted() {
        // Schema byte layout by mask: current is bit 0 (1), outdated bit 1 (2), name quoted bit 2
        // (4), name scripted bit 3 (8) and name surrogate bit 4 (16); bits 5–7 are unused, and
        // every part starts false.
        return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 2, 4));
      }

      /**
       * @param nameQuoted a new nameQuoted flag for the element
       * @see BasicModNamedElement#setNameQuoted(boolean)
       */
      @Override
      public void setNameQuoted(boolean nameQuoted) {
        checkFrozen();
        // The setter passes the same shift 2 and mask 4 that the getter reads, so the current,
        // outdated and other name bits stay as they were.
        _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(nameQuoted), 2, 4);
      }

      /**
       * @see BasicNamedElement#isNameScripted()
       */
      @Override
      public boolean isNameScripted() {
        return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 3, 8));
      }

      /**
       * @param nameScripted a new nameScripted flag for the element
       * @see BasicModNamedElement#setNameScripted(boolean)
       */
      @Override
      public void setNameScripted(boolean nameScripted) {
        checkFrozen();
        _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(nameScripted), 3, 8);
      }

      /**
       * @see BasicNamedElement#isNameSurrogate()
       */
      @Override
      public boolean isNameSurrogate() {
        return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 4, 16));
      }

      /**
       * @param nameSurrogate a new nameSurrogate flag for the element
       * @see BasicModNamedElement#setNameSurrogate(boolean)
       */
      @Override
      public void setNameSurrogate(boolean nameSurrogate) {
        checkFrozen();
        _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(nameSurrogate), 4, 16);
      }

      /**
       * @see BasicElement#isOutdated()
       */
      @Override
      public boolean isOutdated() {
        return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 1, 2));
      }

      /**
       * @param outdated a new outdated flag for the element
       * @see BasicModElement#setOutdated(boolean)
       */
      @Override
      public void setOutdated(boolean outdated) {
        checkFrozen();
        _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(outdated), 1, 2);
      }

      /**
       * @see BasicNamespace#isCurrent()
       */
      @Override
      public boolean isCurrent() {
        // Bit 0 of the packed byte. The heavy Schema reads current through isCurrentImpl but
        // writes it here.
        return PropertyConverter.extractBoolean(PropertyConverter.extractCompact(_compact0, 0, 1));
      }

      /**
       * @param current a new current flag for the element
       * @see BasicModNamespace#setCurrent(boolean)
       */
      @Override
      public void setCurrent(boolean current) {
        checkFrozen();
        _compact0 = (byte)PropertyConverter.applyCompact(_compact0, PropertyConverter.compactBoolean(current), 0, 1);
      }

      /**
       * @see BasicNamespace#isSubstituted()
       */
      @Override
      public boolean isSubstituted() {
        // The light schema never stores substituted: this getter is fixed at false and the setter
        // ignores its argument; the heavy Schema keeps the real value.
        return false;
      }

      /**
       * @param substituted a new substituted flag for the element
       * @see BasicModNamespace#setSubstituted(boolean)
       */
      @Override
      public void setSubstituted(boolean substituted) {
      }

      /**
       * Null means no introspection time is recorded. It is the initial value, exportProperties
       * leaves it out, and import falls back to it.
       */
      @Nullable
      private Instant myLastIntrospectionLocalTimestamp = null;

      /**
       * @see BasicSchema#getLastIntrospectionLocalTimestamp()
       */
      @Nullable
      @Override
      public Instant getLastIntrospectionLocalTimestamp() {
        return myLastIntrospectionLocalTimestamp;
      }

      /**
       * @param lastIntrospectionLocalTimestamp a new lastIntrospectionLocalTimestamp for the element
       * @see BasicModSchema#setLastIntrospectionLocalTimestamp(Instant)
       */
      @Override
      public void setLastIntrospectionLocalTimestamp(@Nullable Instant lastIntrospectionLocalTimestamp) {
        checkFrozen();
        myLastIntrospectionLocalTimestamp = lastIntrospectionLocalTimestamp;
      }

      /**
       * Zero is both the initial value and the import fallback, so exportProperties writes the
       * version only when it is non-zero.
       */
      private int myLastIntrospectionVersion = 0;

      /**
       * @see BasicSchema#getLastIntrospectionVersion()
       */
      @Override
      public int getLastIntrospectionVersion() {
        return myLastIntrospectionVersion;
      }

      /**
       * @param lastIntrospectionVersion a new lastIntrospectionVersion for the element
       * @see BasicModSchema#setLastIntrospectionVersion(int)
       */
      @Override
      public void setLastIntrospectionVersion(int lastIntrospectionVersion) {
        checkFrozen();
        myLastIntrospectionVersion = lastIntrospectionVersion;
      }

      @Override
      public boolean hasChildren() {
        return false;
      }

      @Override
      public void exportProperties(@NotNull NameValueConsumer<String> consumer) {
        // Defaults are left out as for the key, and the names come out alphabetically; the comment
        // and substituted are never written, although the property table lists both.
        boolean current = isCurrent();
        if (current) {
          consumer.accept("Current", PropertyConverter.export(current));
        }
        Instant lastIntrospectionLocalTimestamp = getLastIntrospectionLocalTimestamp();
        if (lastIntrospectionLocalTimestamp != null) {
          consumer.accept("LastIntrospectionLocalTimestamp", PropertyConverter.export(lastIntrospectionLocalTimestamp));
        }
        int lastIntrospectionVersion = getLastIntrospectionVersion();
        if (lastIntrospectionVersion != 0) {
          consumer.accept("LastIntrospectionVersion", PropertyConverter.export(lastIntrospectionVersion));
        }
        String name = getName();
        if (name != null && !RedisGeneratedModelUtil.eq(name, ModelConsts.NO_NAME)) {
          consumer.accept("Name", PropertyConverter.export(name));
        }
        boolean nameQuoted = isNameQuoted();
        if (nameQuoted) {
          consumer.accept("NameQuoted", PropertyConverter.export(nameQuoted));
        }
        boolean nameScripted = isNameScripted();
        if (nameScripted) {
          consumer.accept("NameScripted", PropertyConverter.export(nameScripted));
        }
        boolean nameSurrogate = isNameSurrogate();
        if (nameSurrogate) {
          consumer.accept("NameSurrogate", PropertyConverter.export(nameSurrogate));
        }
        boolean outdated = isOutdated();
        if (outdated) {
          consumer.accept("Outdated", PropertyConverter.export(outdated));
        }
      }

      @Override
      public void importProperties(@NotNull NameValueGetter<String> _properties) {
        // Shares the static importer with the heavy Schema through META's deserializer.
        importProperties(this, _properties);
      }

      static void importProperties(@NotNull RedisSchema _obj, @NotNull NameValueGetter<String> _properties) {
        // Eight values are fetched first and then all eight setters run with defaults for any that
        // are missing. For example, a map holding only LastIntrospectionVersion=3 yields version
        // 3, current false, a null timestamp and the NO_NAME name. Substituted is not read, so an
        // import leaves it alone.
        String current = _properties.get("Current");
        String lastIntrospectionLocalTimestamp = _properties.get("LastIntrospectionLocalTimestamp");
        String lastIntrospectionVersion = _properties.get("LastIntrospectionVersion");
        String name = _properties.get("Name");
        String nameQuoted = _properties.get("NameQuoted");
        String nameScripted = _properties.get("NameScripted");
        String nameSurrogate = _properties.get("NameSurrogate");
        String outdated = _properties.get("Outdated");
        _obj.setCurrent(current != null ? PropertyConverter.importBoolean(current) : false);
        _obj.setLastIntrospectionLocalTimestamp(lastIntrospectionLocalTimestamp != null ? PropertyConverter.importInstant(lastIntrospectionLocalTimestamp) : null);
        _obj.setLastIntrospectionVersion(lastIntrospectionVersion != null ? PropertyConverter.importInt(lastIntrospectionVersion) : 0);
        _obj.setName(name != null ? PropertyConverter.importString(name) : ModelConsts.NO_NAME);
        _obj.setNameQuoted(nameQuoted != null ? PropertyConverter.importBoolean(nameQuoted) : false);
        _obj.setNameScripted(nameScripted != null ? PropertyConverter.importBoolean(nameScripted) : false);
        _obj.setNameSurrogate(nameSurrogate != null ? PropertyConverter.importBoolean(nameSurrogate) : false);
        _obj.setOutdated(outdated != null ? PropertyConverter.importBoolean(outdated) : false);
      }

      /* package-private */ static final BasicMetaProperty<RedisSchema, ?>[] _PROPERTIES = new BasicMetaProperty[]{
        new BasicMetaProperty(
          COMMENT,
          null,
          target -> ((BasicNamedElement)target).getComment(),
          (target, value) -> ((BasicModNamedElement)target).setComment((String)value),
          2
        ),
        new BasicMetaProperty(
          CURRENT,
          false,
          target -> ((BasicNamespace)target).isCurrent(),
          (target, value) -> ((BasicModNamespace)target).setCurrent((Boolean)value),
          1
        ),
        new BasicMetaProperty(
          LAST_INTROSPECTION_LOCAL_TIMESTAMP,
          null,
          target -> ((BasicSchema)target).getLastIntrospectionLocalTimestamp(),
          (target, value) -> ((BasicModSchema)target).setLastIntrospectionLocalTimestamp((Instant)value),
          1
        ),
        new BasicMetaProperty(
          LAST_INTROSPECTION_VERSION,
          0,
          target -> ((BasicSchema)target).getLastIntrospectionVersion(),
          (target, value) -> ((BasicModSchema)target).setLastIntrospectionVersion((Integer)value),
          1
        ),
        new BasicMetaProperty(
          NAME,
          ModelConsts.NO_NAME,
          target -> ((BasicNamedElement)target).getName(),
          (target, value) -> ((BasicModNamedElement)target).setName((String)value),
          0
        ),
        new BasicMetaProperty(
          NAME_QUOTED,
          false,
          target -> ((BasicNamedElement)target).isNameQuoted(),
          (target, value) -> ((BasicModNamedElement)target).setNameQuoted((Boolean)value),
          0
        ),
        new BasicMetaProperty(
          NAME_SCRIPTED,
          false,
          target -> ((BasicNamedElement)target).isNameScripted(),
          (target, value) -> ((BasicModNamedElement)target).setNameScripted((Boolean)value),
          0
        ),
        new BasicMetaProperty(
          NAME_SURROGATE,
          false,
          target -> ((BasicNamedElement)target).isNameSurrogate(),
          (target, value) -> ((BasicModNamedElement)target).setNameSurrogate((Boolean)value),
          0
        ),
        new BasicMetaProperty(
          OUTDATED,
          false,
          target -> ((BasicElement)target).isOutdated(),
          (target, value) -> ((BasicModElement)target).setOutdated((Boolean)value),
          1
        ),
        new BasicMetaProperty(
          SUBSTITUTED,
          false,
          target -> ((BasicNamespace)target).isSubstituted(),
          (target, value) -> ((BasicModNamespace)target).setSubstituted((Boolean)value),
          1
        )
      };

      /* package-private */ static final BasicMetaProperty<RedisSchema, ?>[] _REFERENCES = null;

      /* package-private */ static BasicMetaObject<RedisSchema> META = new BasicMetaObject<>(
        ObjectKind.SCHEMA,
        RedisSchema.class,
        meta -> new LightSchema(meta),
        LightSchema::importProperties,
        _PROPERTIES,
        _REFERENCES,
        LightKey.META
      );

      @NotNull
      @Override
      public BasicMetaObject<RedisSchema> getMetaObject() {
        // LightSchema.META uses kind SCHEMA, its property table adds current, both introspection
        // values and substituted to the naming ones, its reference table is null, and its child
        // meta is LightKey.META.
        return META;
      }
    }

    @NotNull
    @Override
    public ModNamingFamily<RedisSchema> getSchemas() {
      // The light root holds no schemas; they live in the heavy Root's family, so the shared
      // NullFamily is returned through a raw cast.
      return (ModNamingFamily)BaseModel.NullFamily.INSTANCE;
    }

    @Nullable
    @Override
    public String getRealName() {
      return RedisGeneratedModelUtil.getRealName(this);
    }

    @Nullable
    @Override
    public String getNaturalName() {
      return RedisGeneratedModelUtil.getNaturalName(this);
    }

    @NotNull
    @Override
    public Iterable<? extends BasicElement> getPredecessors() {
      return RedisGeneratedModelUtil.getPredecessors(this);
    }

    @NotNull
    @Override
    public boolean isElementSurrogate() {
      return RedisGeneratedModelUtil.isElementSurrogate(this);
    }

    @NotNull
    @Override
    public int getDisplayOrder(@NotNull BasicElement other) {
      // Roots are ordered only against roots, and any other element gets 0.
      if (!(other instanceof RedisRoot)) return 0;
      return RedisGeneratedModelUtil.getDisplayOrder(this, (RedisRoot)other);
    }

    @NotNull
    @Override
    public String identity(boolean includingSurrogate, boolean forPath, boolean normalize) {
      return RedisGeneratedModelUtil.identity(this, includingSurrogate, forPath, normalize);
    }

    @NotNull
    @Override
    public String getDisplayName() {
      return RedisGeneratedModelUtil.getDisplayName(this);
    }

    /**
     * {@link RedisGeneratedModelUtil#getAutoCreated}
     */
    @Override
    public boolean isAutoCreated() {
      return RedisGeneratedModelUtil.getAutoCreated(this);
    }

    /**
     * @see BasicNamespace#isCurrent()
     */
    @Override
    public boolean isCurrent() {
      // The root always counts as current. Its setters for current, substituted, default casing
      // and allow connections all discard their argument, so none of these values is stored or
      // exported.
      return true;
    }

    /**
     * @param current a new current flag for the element
     * @see BasicModNamespace#setCurrent(boolean)
     */
    @Override
    public void setCurrent(boolean current) {
    }

    @Override
    public boolean isSubstituted() {
      return false;
    }

    @Override
    public void setSubstituted(boolean substituted) {
    }

    /**
     * @see BasicRoot#getDefaultCasing()
     */
    @NotNull
    @Override
    public Casing getDefaultCasing() {
      // Fixed exact casing; setDefaultCasing below ignores whatever it is given.
      return BasicNamespace.EXACT_CASING;
    }

    /**
     * @param defaultCasing a new defaultCasing for the element
     * @see BasicModRoot#setDefaultCasing(Casing)
     */
    @Override
    public void setDefaultCasing(@NotNull Casing defaultCasing) {
    }

    /**
     * Initialized through validateDbms, the same path every later setDbms value takes;
     * RedisDbms.REDIS is also the value that export leaves out and import falls back to.
     */
    @NotNull
    private Dbms myDbms = validateDbms(RedisDbms.REDIS);

    /**
     * @see BasicRoot#getDbms()
     */
    @NotNull
    @Override
    public Dbms getDbms() {
      return myDbms;
    }

    /**
     * @param dbms a new dbms for the element
     * @see BasicModRoot#setDbms(Dbms)
     */
    @Override
    public void setDbms(@NotNull Dbms dbms) {
      checkFrozen();
      myDbms = validateDbms(dbms);
    }

    /**
     * Stored as a plain boolean on the root rather than in a packed byte, because it is the only
     * flag the root keeps.
     */
    private boolean myOutdated = false;

    /**
     * @see BasicElement#isOutdated()
     */
    @Override
    public boolean isOutdated() {
      return myOutdated;
    }

    /**
     * @param outdated a new outdated flag for the element
     * @see BasicModElement#setOutdated(boolean)
     */
    @Override
    public void setOutdated(boolean outdated) {
      checkFrozen();
      myOutdated = outdated;
    }

    /**
     * Null until something sets it, and exportProperties writes it only when it is non-null.
     */
    @Nullable
    private Version myServerVersion = null;

    /**
     * @see BasicRoot#getServerVersion()
     */
    @Nullable
    @Override
    public Version getServerVersion() {
      return myServerVersion;
    }

    /**
     * @param serverVersion a new serverVersion for the element
     * @see BasicModRoot#setServerVersion(Version)
     */
    @Override
    public void setServerVersion(@Nullable Version serverVersion) {
      checkFrozen();
      myServerVersion = serverVersion;
    }

    /**
     * @see BasicDatabase#isAllowConnections()
     */
    @Override
    public boolean isAllowConnections() {
      // Always false, and the setter below drops its argument.
      return false;
    }

    /**
     * @param allowConnections a new allowConnections flag for the element
     * @see BasicModDatabase#setAllowConnections(boolean)
     */
    @Override
    public void setAllowConnections(boolean allowConnections) {
    }

    @Override
    public boolean hasChildren() {
      return false;
    }

    @Override
    public void exportProperties(@NotNull NameValueConsumer<String> consumer) {
      // The dbms is written only when it differs from REDIS according to eq; with outdated false
      // and no server version, a default root exports nothing.
      Dbms dbms = getDbms();
      if (dbms != null && !RedisGeneratedModelUtil.eq(dbms, RedisDbms.REDIS)) {
        consumer.accept("Dbms", PropertyConverter.export(dbms));
      }
      boolean outdated = isOutdated();
      if (outdated) {
        consumer.accept("Outdated", PropertyConverter.export(outdated));
      }
      Version serverVersion = getServerVersion();
      if (serverVersion != null) {
        consumer.accept("ServerVersion", PropertyConverter.export(serverVersion));
      }
    }

    @Override
    public void importProperties(@NotNull NameValueGetter<String> _properties) {
      // Same importer that LightRoot.META registers, so the heavy Root and this light root read
      // properties the same way.
      importProperties(this, _properties);
    }

    static void importProperties(@NotNull RedisRoot _obj, @NotNull NameValueGetter<String> _properties) {
      // All three values are fetched first and then each is set: an empty map gives dbms REDIS,
      // outdated false and a null server version.
      String dbms = _properties.get("Dbms");
      String outdated = _properties.get("Outdated");
      String serverVersion = _properties.get("ServerVersion");
      _obj.setDbms(dbms != null ? PropertyConverter.importDbms(dbms) : RedisDbms.REDIS);
      _obj.setOutdated(outdated != null ? PropertyConverter.importBoolean(outdated) : false);
      _obj.setServerVersion(serverVersion != null ? PropertyConverter.importVersion(serverVersion) : null);
    }

    /* package-private */ static final BasicMetaProperty<RedisRoot, ?>[] _PROPERTIES = new BasicMetaProperty[]{
      new BasicMetaProperty(
        ALLOW_CONNECTIONS,
        false,
        target -> ((BasicDatabase)target).isAllowConnections(),
        (target, value) -> ((BasicModDatabase)target).setAllowConnections((Boolean)value),
        3
      ),
      new BasicMetaProperty(
        CURRENT,
        false,
        target -> ((BasicNamespace)target).isCurrent(),
        (target, value) -> ((BasicModNamespace)target).setCurrent((Boolean)value),
        3
      ),
      new BasicMetaProperty(
        DBMS,
        RedisDbms.REDIS,
        target -> ((BasicRoot)target).getDbms(),
        (target, value) -> ((BasicModRoot)target).setDbms((Dbms)value),
        1
      ),
      new BasicMetaProperty(
        DEFAULT_CASING,
        UNKNOWN_CASING,
        target -> ((BasicRoot)target).getDefaultCasing(),
        (target, value) -> ((BasicModRoot)target).setDefaultCasing((Casing)value),
        2
      ),
      new BasicMetaProperty(
        OUTDATED,
        false,
        target -> ((BasicElement)target).isOutdated(),
        (target, value) -> ((BasicModElement)target).setOutdated((Boolean)value),
        1
      ),
      new BasicMetaProperty(
        SERVER_VERSION,
        null,
        target -> ((BasicRoot)target).getServerVersion(),
        (target, value) -> ((BasicModRoot)target).setServerVersion((Version)value),
        1
      ),
      new BasicMetaProperty(
        SUBSTITUTED,
        false,
        target -> ((BasicNamespace)target).isSubstituted(),
        (target, value) -> ((BasicModNamespace)target).setSubstituted((Boolean)value),
        3
      )
    };

    /* package-private */ static final BasicMetaProperty<RedisRoot, ?>[] _REFERENCES = null;

    /**
     * Root meta: kind ROOT, a factory that builds LightRoot, the static importer, a property
     * table, no references and LightSchema.META as its child. Reading LightSchema.META here makes
     * Java initialize LightSchema, and through it LightKey, before this object is built, so the
     * whole chain exists once it is set. RedisImplModel.META and Root.getMetaObject both point to
     * this object.
     */
    static BasicMetaObject<RedisRoot> META = new BasicMetaObject<>(
      ObjectKind.ROOT,
      RedisRoot.class,
      meta -> new LightRoot(meta),
      LightRoot::importProperties,
      _PROPERTIES,
      _REFERENCES,
      LightSchema.META
    );

    @NotNull
    @Override
    public BasicMetaObject<RedisRoot> getMetaObject() {
      // Returns LightRoot.META; in this class that name resolves to the root meta, not to the
      // model meta of the outer class.
      return META;
    }
  }

  /* package-private */ static final class Root extends BaseRoot<RedisRoot> implements RedisRoot {

    /**
     * The root's only child family. Schema::new is the factory the family uses to build each
     * schema from the family and an entity id, and familyOf, getFamilies, getChildren and
     * hasChildren all read this one family.
     */
    private final BaseNamingFamily<Schema> mySchemas = new BaseNamingFamily<Schema>(this, ObjectKind.SCHEMA, Schema::new);

    @NotNull
    @Override
    public ObjectKind getKind() {
      return ObjectKind.ROOT;
    }

    /**
     * Private, and called only from the myRoot field initializer of the model.
     */
    private Root(@NotNull RedisImplModel model) {
      super(model);
    }

    @Nullable
    @Override
    public BasicElement getDasParent() {
      return getParent();
    }

    @Override
    public void exportProperties(@NotNull NameValueConsumer<String> consumer) {
      // The delegate's exporter decides what is written, so the heavy root and its light storage
      // produce the same output.
      getDelegate().exportProperties(consumer);
    }

    @Override
    public void importProperties(@NotNull NameValueGetter<String> _properties) {
      // Runs the meta's deserializer, LightRoot.importProperties, on this heavy root rather than
      // on the delegate, so each value goes through the setters below with their change checks and
      // modifying calls.
      getMetaObject().dataDeserializer.accept(this, _properties);
    }

    @NotNull
    @Override
    public JBIterable<@NotNull ? extends BasicModElement> getDasChildren(@Nullable ObjectKind kind) {
      return RedisGeneratedModelUtil.getDasChildren(this, kind);
    }

    @NotNull
    @Override
    public JBIterable<@NotNull ? extends BasicModElement> getChildren() {
      // Each family is itself iterable, so flattening the family list with the identity function
      // yields every schema in family order.
      return JBIterable.from(getFamilies()).flatten(Functions.id());
    }

    @NotNull
    @Override
    public List<? extends ModFamily<? extends BasicModElement>> getFamilies() {
      // A one-element immutable list; a schema kind added later would need its own family here and
      // in familyOf.
      return Collections.singletonList(mySchemas);
    }

    @Override
    public boolean hasChildren() {
      // True as soon as the schema family holds at least one schema.
      return !mySchemas.isEmpty();
    }

    @Nullable
    @Override
    public String getRealName() {
      return RedisGeneratedModelUtil.getRealName(this);
    }

    @Nullable
    @Override
    public String getNaturalName() {
      return RedisGeneratedModelUtil.getNaturalName(this);
    }

    @NotNull
    @Override
    public Iterable<? extends BasicElement> getPredecessors() {
      return RedisGeneratedModelUtil.getPredecessors(this);
    }

    @NotNull
    @Override
    public boolean isElementSurrogate() {
      return RedisGeneratedModelUtil.isElementSurrogate(this);
    }

    @NotNull
    @Override
    public int getDisplayOrder(@NotNull BasicElement other) {
      // Same rule as the light root: only another root is ordered; anything else gets 0.
      if (!(other instanceof RedisRoot)) return 0;
      return RedisGeneratedModelUtil.getDisplayOrder(this, (RedisRoot)other);
    }

    @NotNull
    @Override
    public String identity(boolean includingSurrogate, boolean forPath, boolean normalize) {
      return RedisGeneratedModelUtil.identity(this, includingSurrogate, forPath, normalize);
    }

    @NotNull
    @Override
    public String getDisplayName() {
      return RedisGeneratedModelUtil.getDisplayName(this);
    }

    /**
     * @see BasicDatabase#isAllowConnections()
     */
    @Override
    public boolean isAllowConnections() {
      // The root never allows connections, and the setter below stores nothing.
      return false;
    }

    @Override
    public void setAllowConnections(boolean allowConnections) {
    }

    /**
     * @see BasicNamespace#isCurrent()
     */
    @Override
    public boolean isCurrent() {
      return true;
    }

    @Override
    public void setCurrent(boolean current) {
    }

    /**
     * @see BasicRoot#getDefaultCasing()
     */
    @NotNull
    @Override
    public Casing getDefaultCasing() {
      return BasicNamespace.EXACT_CASING;
    }

    @Override
    public void setDefaultCasing(@NotNull Casing defaultCasing) {
    }

    @Override
    public boolean isSubstituted() {
      return false;
    }

    @Override
    public void setSubstituted(boolean substituted) {
    }

    /**
     * {@link RedisGeneratedModelUtil#getAutoCreated}
     */
    @Override
    public boolean isAutoCreated() {
      return RedisGeneratedModelUtil.getAutoCreated(this);
    }

    @Nullable
    @Override
    public BasicSchema getSchema() {
      // The root sits above every schema, so it has none of its own.
      return null;
    }

    @NotNull
    @Override
    public Root getDatabase() {
      // The root acts as the database for the whole tree: Schema.getDatabase and Key.getDatabase
      // reach this by walking up their parents.
      return this;
    }

    @NotNull
    @Override
    public BasicMetaObject getMetaObject() {
      // Raw BasicMetaObject pointing at LightRoot.META, whose dataDeserializer importProperties
      // above relies on.
      return LightRoot.META;
    }

    @NotNull
    @Override
    public ModNamingFamily<? extends RedisSchema> getSchemas() { return mySchemas; }

    @Nullable
    @Override
    public BaseFamily<?> familyOf(@NotNull ObjectKind kind) {
      // Only the SCHEMA kind maps to a family here; REDIS_KEY and every other kind get null,
      // because keys belong to schemas.
      if (kind == ObjectKind.SCHEMA) {
        return mySchemas;
      }
      return null;
    }

    /**
     * {@link BasicRoot#getDbms()}
     */
    @NotNull
    @Override
    public Dbms getDbms() {
      // Read straight from the light delegate, which is where the root's values are held.
      return getDelegate().getDbms();
    }

    /**
     * {@link BasicModRoot#setDbms(Dbms)}
     */
    @Override
    public void setDbms(@NotNull Dbms dbms) {
      // Setting an equal dbms returns before modifying, so no change is recorded; otherwise
      // modifying(true) runs before the write, and the delegate runs checkFrozen and validateDbms
      // on the value.
      if (getDbms().equals(dbms)) return;
      modifying(true);
      getDelegate().setDbms(dbms);

    }

    /**
     * @see BasicElement#isOutdated()
     */
    @Override
    public boolean isOutdated() {
      return getDelegate().isOutdated();
    }

    /**
     * @see BasicModElement#setOutdated(boolean)
     */
    @Override
    public void setOutdated(boolean outdated) {
      // Same pattern: an unchanged value returns early, and a real change calls modifying(true)
      // before it reaches the delegate.
      if (isOutdated() == outdated) return;
      modifying(true);
      getDelegate().setOutdated(outdated);

    }

    /**
     * @see BasicRoot#getServerVersion()
     */
    @Nullable
    @Override
    public Version getServerVersion() {
      return getDelegate().getServerVersion();
    }

    /**
     * @see BasicModRoot#setServerVersion(Version)
     */
    @Override
    public void setServerVersion(@Nullable Version serverVersion) {
      // The server version may be null, so the comparison uses eq instead of equals; setting null
      // on a root that has no version is a no-op.
      if (RedisGeneratedModelUtil.eq(getServerVersion(), serverVersion)) return;
      modifying(true);
      getDelegate().setServerVersion(serverVersion);

    }

    @Override
    public void handleRename(@NotNull ObjectNamePart oldName) {
      // Rename handling for the root goes entirely through RedisGeneratedModelUtil.
      RedisGeneratedModelUtil.handleRename(this, oldName);
    }
  }

  /* package-private */ static final class Schema extends BaseRegularElement<RedisSchema> implements RedisSchema {

    /**
     * Kept on the heavy element instead of the delegate, so exportProperties never writes it and
     * import leaves it untouched.
     */
    private boolean mySubstituted = false;

    /**
     * The schema's only child family, which builds keys through Key::new and backs getKeys,
     * familyOf, getChildren and hasChildren.
     */
    private final BaseNamingFamily<Key> myKeys = new BaseNamingFamily<Key>(this, ObjectKind.REDIS_KEY, Key::new);

    @NotNull
    @Override
    public ObjectKind getKind() {
      return ObjectKind.SCHEMA;
    }

    /**
     * Private, and reached through the Schema::new reference in Root's schema family.
     */
    private Schema(@NotNull BaseFamily<Schema> parentFamily, int entityId) {
      super(parentFamily, entityId);
    }

    @NotNull
    @Override
    public Root getParent() {
      // The family's owner is cast to Root; in this class Schema::new is handed only to Root's
      // schema family.
      return (Root)getParentFamily().owner;
    }

    @NotNull
    @Override
    public BaseNamingFamily<Schema> getParentFamily() {
      // Narrows the inherited family to the naming family type the constructor was given.
      return (BaseNamingFamily<Schema>)super.getParentFamily();
    }

    @NotNull
    @Override
    public BasicElement getDasParent() {
      return getParent();
    }

    @Override
    public void exportProperties(@NotNull NameValueConsumer<String> consumer) {
      // Export runs on the light delegate, which holds every exported schema value.
      getDelegate().exportProperties(consumer);
    }

    @Override
    public void importProperties(@NotNull NameValueGetter<String> _properties) {
      // Runs this element's meta deserializer on the heavy schema itself, so imported values pass
      // through the change-checking setters below.
      getMetaObject().dataDeserializer.accept(this, _properties);
    }

    @NotNull
    @Override
    public JBIterable<@NotNull ? extends BasicModElement> getDasChildren(@Nullable ObjectKind kind) {
      return RedisGeneratedModelUtil.getDasChildren(this, kind);
    }

    @NotNull
    @Override
    public JBIterable<@NotNull ? extends BasicModElement> getChildren() {
      // Flattens the single key family, so the children are exactly this schema's keys.
      return JBIterable.from(getFamilies()).flatten(Functions.id());
    }

    @NotNull
    @Override
    public List<? extends ModFamily<? extends BasicModElement>> getFamilies() {
      return Collections.singletonList(myKeys);
    }

    @Override
    public boolean hasChildren() {
      // True once at least one key exists in myKeys.
      return !myKeys.isEmpty();
    }

    @Nullable
    @Override
    public String getRealName() {
      return RedisGeneratedModelUtil.getRealName(this);
    }

    @Nullable
    @Override
    public String getNaturalName() {
      return RedisGeneratedModelUtil.getNaturalName(this);
    }

    @NotNull
    @Override
    public Iterable<? extends BasicElement> getPredecessors() {
      return RedisGeneratedModelUtil.getPredecessors(this);
    }

    @NotNull
    @Override
    public boolean isElementSurrogate() {
      return RedisGeneratedModelUtil.isElementSurrogate(this);
    }

    @NotNull
    @Override
    public int getDisplayOrder(@NotNull BasicElement other) {
      if (!(other instanceof RedisSchema)) return 0;
      // Only another schema is ordered against this one; for anything else the method returns 0.
      return RedisGeneratedModelUtil.getDisplayOrder(this, (RedisSchema)other);
    }

    @NotNull
    @Override
    public String identity(boolean includingSurrogate, boolean forPath, boolean normalize) {
      return RedisGeneratedModelUtil.identity(this, includingSurrogate, forPath, normalize);
    }

    @NotNull
    @Override
    public String getDisplayName() {
      return RedisGeneratedModelUtil.getDisplayName(this);
    }

    /**
     * @see BasicNamedElement#getComment()
     * {@link RedisGeneratedModelUtil#getComment}
     */
    @Nullable
    @Override
    public String getComment() {
      // Comment storage is handled by RedisGeneratedModelUtil, for the heavy schema just as for
      // the light one.
      return RedisGeneratedModelUtil.getComment(this);
    }

    /**
     * @see BasicModNamedElement#setComment(String)
     * {@link RedisGeneratedModelUtil#setComment}
     */
    @Override
    public void setComment(@Nullable String comment) {
      RedisGeneratedModelUtil.setComment(this, comment);
    }

    /**
     * {@link RedisGeneratedModelUtil#getAutoCreated}
     */
    @Override
    public boolean isAutoCreated() {
      return RedisGeneratedModelUtil.getAutoCreated(this);
    }

    @Override
    public BasicDatabase getDatabase() {
      // Walks to the parent Root, whose getDatabase returns itself; the answer is null only if
      // there is no parent.
      final BasicElement parent = getParent();
      return parent != null ? parent.getDatabase() : null;
    }

    @Nullable
    @Override
    public RedisSchema getSchema() {
      // The heavy schema, like the light one, is its own schema.
      return this;
    }

    @NotNull
    @Override
    public ModNamingFamily<? extends RedisKey> getKeys() { return myKeys; }

    @Nullable
    @Override
    public BaseFamily<?> familyOf(@NotNull ObjectKind kind) {
      // Only REDIS_KEY maps to a family; any other kind gets null.
      if (kind == ObjectKind.REDIS_KEY) {
        return myKeys;
      }
      return null;
    }

    /**
     * {@link BasicNamespace#isCurrent()}
     */
    @Override
    public boolean isCurrent() {
      return isCurrentImpl();
    }

    /**
     * {@link BasicModNamespace#setCurrent(boolean)}
     */
    @Override
    public void setCurrent(boolean current) {
      // Compares against isCurrent(), that is isCurrentImpl, instead of reading the delegate, and
      // returns early when nothing changes; a real change goes through modifying(true) and then
      // into the delegate's bit 0.
      if (isCurrent() == current) return;
      modifying(true);
      getDelegate().setCurrent(current);

    }

    /**
     * @see BasicSchema#getLastIntrospectionLocalTimestamp()
     */
    @Nullable
    @Override
    public Instant getLastIntrospectionLocalTimestamp() {
      return getDelegate().getLastIntrospectionLocalTimestamp();
    }

    /**
     * @see BasicModSchema#setLastIntrospectionLocalTimestamp(Instant)
     */
    @Override
    public void setLastIntrospectionLocalTimestamp(@Nullable Instant lastIntrospectionLocalTimestamp) {
      // The timestamp may be null, so eq does the comparison; equal values skip modifying
      // entirely.
      if (RedisGeneratedModelUtil.eq(getLastIntrospectionLocalTimestamp(), lastIntrospectionLocalTimestamp)) return;
      modifying(true);
      getDelegate().setLastIntrospectionLocalTimestamp(lastIntrospectionLocalTimestamp);

    }

    /**
     * @see BasicSchema#getLastIntrospectionVersion()
     */
    @Override
    public int getLastIntrospectionVersion() {
      return getDelegate().getLastIntrospectionVersion();
    }

    /**
     * @see BasicModSchema#setLastIntrospectionVersion(int)
     */
    @Override
    public void setLastIntrospectionVersion(int lastIntrospectionVersion) {
      // A primitive int compared with ==; the delegate stores 0 as its default.
      if (getLastIntrospectionVersion() == lastIntrospectionVersion) return;
      modifying(true);
      getDelegate().setLastIntrospectionVersion(lastIntrospectionVersion);

    }

    /**
     * {@link BasicNamedElement#getName()}
     */
    @NotNull
    @Override
    public String getName() {return getNameImpl();}

    @Override
    public void setName(@NotNull String name) {
      // The old name part has to be computed before the delegate changes, or handleRename would
      // get the new name. The order is compare, capture, modifying(true), write, then notify;
      // plain equals works because getName is declared non-null.
      if (getName().equals(name)) return;
      final ObjectNamePart oldName = computeNamePart(this);
      modifying(true);
      getDelegate().setName(name);

      RedisGeneratedModelUtil.handleRename(this, oldName);
    }

    /**
     * {@link BasicNamedElement#isNameQuoted()}
     */
    @Override
    public boolean isNameQuoted() {return isNameQuotedImpl();}

    @Override
    public void setNameQuoted(boolean nameQuoted) {
      // The quoted flag is part of the name, so a change captures the old name part and reports a
      // rename, exactly as setName does.
      if (isNameQuoted() == nameQuoted) return;
      final ObjectNamePart oldName = computeNamePart(this);
      modifying(true);
      getDelegate().setNameQuoted(nameQuoted);

      RedisGeneratedModelUtil.handleRename(this, oldName);
    }

    /**
     * {@link BasicNamedElement#isNameScripted()}
     */
    @Override
    public boolean isNameScripted() {return isNameScriptedImpl();}

    @Override
    public void setNameScripted(boolean nameScripted) {
      // The scripted flag is treated like quoted: the old name part is captured first and
      // handleRename runs after the write.
      if (isNameScripted() == nameScripted) return;
      final ObjectNamePart oldName = computeNamePart(this);
      modifying(true);
      getDelegate().setNameScripted(nameScripted);

      RedisGeneratedModelUtil.handleRename(this, oldName);
    }

    /**
     * {@link BasicNamedElement#isNameSurrogate()}
     */
    @Override
    public boolean isNameSurrogate() {
      return getDelegate().isNameSurrogate();
    }

    @Override
    public void setNameSurrogate(boolean nameSurrogate) {
      // Unlike the other name flags, the surrogate flag captures no old name part and calls no
      // handleRename.
      if (isNameSurrogate() == nameSurrogate) return;
      modifying(true);
      getDelegate().setNameSurrogate(nameSurrogate);

    }

    /**
     * @see BasicElement#isOutdated()
     */
    @Override
    public boolean isOutdated() {
      return getDelegate().isOutdated();
    }

    /**
     * @see BasicModElement#setOutdated(boolean)
     */
    @Override
    public void setOutdated(boolean outdated) {
      // Outdated is not part of the name, so a change only calls modifying(true) and writes
      // through to the delegate.
      if (isOutdated() == outdated) return;
      modifying(true);
      getDelegate().setOutdated(outdated);

    }

    /**
     * @see BasicNamespace#isSubstituted()
     */
    @Override
    public boolean isSubstituted() {
      return mySubstituted;
    }

    /**
     * @see BasicModNamespace#setSubstituted(boolean)
     */
    @Override
    public void setSubstituted(boolean substituted) {
      // This setter passes false to modifying where the others pass true, then stores the value
      // locally and calls RedisGeneratedModelUtil.setSubstituted afterwards, so the helper already
      // sees the new value.
      if (isSubstituted() == substituted) return;
      modifying(false);
      mySubstituted = substituted;

      RedisGeneratedModelUtil.setSubstituted(this);
    }

    @Override
    public void handleRename(@NotNull ObjectNamePart oldName) {
      // Rename handling for the schema is left to RedisGeneratedModelUtil.
      RedisGeneratedModelUtil.handleRename(this, oldName);
    }
  }

  /* package-private */ static final class Key extends BaseRegularElement<RedisKey> implements RedisKey {

    @NotNull
    @Override
    public ObjectKind getKind() {
      // Matches the kind that Schema.familyOf and the key family are keyed by.
      return ObjectKind.REDIS_KEY;
    }

    private Key(@NotNull BaseFamily<Key> parentFamily, int entityId) {
      // Private, and reached through the Key::new reference in the schema's key family.
      super(parentFamily, entityId);
    }

    @NotNull
    @Override
    public Schema getParent() {
      // The owner of the key family is always a Schema, because only Schema builds a family with
      // Key::new.
      return (Schema)getParentFamily().owner;
    }

    @NotNull
    @Override
    public BaseNamingFamily<Key> getParentFamily() {
      return (BaseNamingFamily<Key>)super.getParentFamily();
    }

    @NotNull
    @Override
    public BasicElement getDasParent() {
      return getParent();
    }

    @Override
    public void exportProperties(@NotNull NameValueConsumer<String> consumer) {
      // The light key's exporter writes the name, the flags and the type; the comment is not
      // included.
      getDelegate().exportProperties(consumer);
    }

    @Override
    public void importProperties(@NotNull NameValueGetter<String> _properties) {
      // Like Root and Schema, the import runs on the heavy key so the setters apply change checks
      // and rename handling.
      getMetaObject().dataDeserializer.accept(this, _properties);
    }

    @NotNull
    public JBIterable<@NotNull ? extends BasicModElement> getDasChildren(@Nullable ObjectKind kind) {
      return RedisGeneratedModelUtil.getDasChildren(this, kind);
    }

    @NotNull
    @Override
    public JBIterable<@NotNull ? extends BasicModElement> getChildren() {
      // Keys are leaves: no children, no families and hasChildren is always false.
      return JBIterable.empty();
    }

    @NotNull
    @Override
    public List<? extends ModFamily<? extends BasicModElement>> getFamilies() {
      return Collections.emptyList();
    }

    @Override
    public boolean hasChildren() {
      return false;
    }

    @Nullable
    @Override
    public String getRealName() {
      return RedisGeneratedModelUtil.getRealName(this);
    }

    @Nullable
    @Override
    public String getNaturalName() {
      return RedisGeneratedModelUtil.getNaturalName(this);
    }

    @NotNull
    @Override
    public Iterable<? extends BasicElement> getPredecessors() {
      return RedisGeneratedModelUtil.getPredecessors(this);
    }

    @NotNull
    @Override
    public boolean isElementSurrogate() {
      return RedisGeneratedModelUtil.isElementSurrogate(this);
    }

    @NotNull
    @Override
    public int getDisplayOrder(@NotNull BasicElement other) {
      if (!(other instanceof RedisKey)) return 0;
      // Only another key is ordered against this one; anything else gets 0.
      return RedisGeneratedModelUtil.getDisplayOrder(this, (RedisKey)other);
    }

    @NotNull
    @Override
    public String identity(boolean includingSurrogate, boolean forPath, boolean normalize) {
      return RedisGeneratedModelUtil.identity(this, includingSurrogate, forPath, normalize);
    }

    @NotNull
    @Override
    public String getDisplayName() {
      return RedisGeneratedModelUtil.getDisplayName(this);
    }

    /**
     * @see BasicNamedElement#getComment()
     * {@link RedisGeneratedModelUtil#getComment}
     */
    @Nullable
    @Override
    public String getComment() {
      // The key comment goes through RedisGeneratedModelUtil and is kept by neither the heavy nor
      // the light key.
      return RedisGeneratedModelUtil.getComment(this);
    }

    /**
     * @see BasicModNamedElement#setComment(String)
     * {@link RedisGeneratedModelUtil#setComment}
     */
    @Override
    public void setComment(@Nullable String comment) {
      RedisGeneratedModelUtil.setComment(this, comment);
    }

    /**
     * {@link RedisGeneratedModelUtil#getAutoCreated}
     */
    @Override
    public boolean isAutoCreated() {
      return RedisGeneratedModelUtil.getAutoCreated(this);
    }

    @Override
    public BasicDatabase getDatabase() {
      // Reaches the root in two steps: key to schema, then schema to root, whose getDatabase
      // returns itself.
      final BasicElement parent = getParent();
      return parent != null ? parent.getDatabase() : null;
    }

    @Nullable
    @Override
    public BaseFamily<?> familyOf(@NotNull ObjectKind kind) {
      // No kind maps to a child family, since a key holds none.
      return null;
    }

    /**
     * {@link BasicNamedElement#getName()}
     */
    @NotNull
    @Override
    public String getName() {return getNameImpl();}

    @Override
    public void setName(@NotNull String name) {
      // Same order as in Schema.setName: the old name part is computed before the delegate write
      // and handed to handleRename afterwards.
      if (getName().equals(name)) return;
      final ObjectNamePart oldName = computeNamePart(this);
      modifying(true);
      getDelegate().setName(name);

      RedisGeneratedModelUtil.handleRename(this, oldName);
    }

    /**
     * {@link BasicNamedElement#isNameQuoted()}
     */
    @Override
    public boolean isNameQuoted() {return isNameQuotedImpl();}

    @Override
    public void setNameQuoted(boolean nameQuoted) {
      // The quoted flag counts as a name change, so the rename is reported with the name part
      // captured beforehand.
      if (isNameQuoted() == nameQuoted) return;
      final ObjectNamePart oldName = computeNamePart(this);
      modifying(true);
      getDelegate().setNameQuoted(nameQuoted);

      RedisGeneratedModelUtil.handleRename(this, oldName);
    }

    /**
     * {@link BasicNamedElement#isNameScripted()}
     */
    @Override
    public boolean isNameScripted() {return isNameScriptedImpl();}

    @Override
    public void setNameScripted(boolean nameScripted) {
      // Same pattern for the scripted flag: capture, modifying(true), write, handleRename.
      if (isNameScripted() == nameScripted) return;
      final ObjectNamePart oldName = computeNamePart(this);
      modifying(true);
      getDelegate().setNameScripted(nameScripted);

      RedisGeneratedModelUtil.handleRename(this, oldName);
    }

    /**
     * {@link BasicNamedElement#isNameSurrogate()}
     */
    @Override
    public boolean isNameSurrogate() {
      return getDelegate().isNameSurrogate();
    }

    @Override
    public void setNameSurrogate(boolean nameSurrogate) {
      // The surrogate flag changes without any rename handling, as it does on Schema.
      if (isNameSurrogate() == nameSurrogate) return;
      modifying(true);
      getDelegate().setNameSurrogate(nameSurrogate);

    }

    /**
     * @see BasicElement#isOutdated()
     */
    @Override
    public boolean isOutdated() {
      return getDelegate().isOutdated();
    }

    /**
     * @see BasicModElement#setOutdated(boolean)
     */
    @Override
    public void setOutdated(boolean outdated) {
      // Outdated only marks a modification and writes to bit 4 of the delegate's packed byte.
      if (isOutdated() == outdated) return;
      modifying(true);
      getDelegate().setOutdated(outdated);

    }

    /**
     * @see RedisKey#getType()
     */
    @Nullable
    @Override
    public RedisKeyType getType() {
      // Read from the low four bits of the delegate's packed byte.
      return getDelegate().getType();
    }

    /**
     * @see RedisKey#setType(RedisKeyType)
     */
    @Override
    public void setType(@Nullable RedisKeyType type) {
      // The type may be null, so eq does the comparison; setting null on a key whose type is
      // already null returns before modifying.
      if (RedisGeneratedModelUtil.eq(getType(), type)) return;
      modifying(true);
      getDelegate().setType(type);

    }

    @Override
    public void handleRename(@NotNull ObjectNamePart oldName) {
      // Rename handling for the key goes through RedisGeneratedModelUtil, as for the schema and
      // the root.
      RedisGeneratedModelUtil.handleRename(this, oldName);
    }
  }
}
