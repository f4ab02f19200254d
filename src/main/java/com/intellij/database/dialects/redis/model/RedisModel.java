package com.intellij.database.dialects.redis.model;

import com.intellij.database.model.meta.BasicMetaModel;

import org.jetbrains.annotations.NotNull;

/**
 * A Redis model: one a data source, its root the database, holding the numbered databases as
 * schemas.
 */
public interface RedisModel {
  /**
   * Its meta model; RedisModelHelper.metaModel gives out one for creating models.
   */
  @NotNull BasicMetaModel<RedisModel> getMetaModel();

  @NotNull RedisRoot getRoot();
}
