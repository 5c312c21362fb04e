// Stand-in for io.objectbox.ModelBuilder of objectbox-java (pure-Java ObjectBox stand-in for Arm,
// where no native ObjectBox library is served): the model it builds lists each entity as
// "name:id", which BoxStoreBuilder checks the registered entities against.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    /**
     * Text of one "name:id" line per entity whose entityDone was called; build encodes it as
     * UTF-8.
     */
    private final StringBuilder model = new StringBuilder();

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    /**
     * The arguments are ignored; only the names and ids of entities reach the model.
     */
    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        /**
         * Stays 0 when id() is never called, so that entity's line reads "name:0".
         */
        private int id;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        /**
         * A fresh builder whose settings are dropped, so properties never appear in the model.
         */
        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            // Only finished entities are listed. BoxStoreBuilder.build throws for a registered
            // entity whose "name:id" line is absent here.
            model.append(name).append(':').append(id).append('\n');
            return ModelBuilder.this;
        }
    }

    public static class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }
    }
}
