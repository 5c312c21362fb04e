// Stand-in for io.objectbox.BoxStoreBuilder of objectbox-java (pure-Java ObjectBox stand-in for Arm,
// where no native ObjectBox library is served): opens an in-memory store for the registered
// entities, each of which the model must name, as the native library checks.
package io.objectbox;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoxStoreBuilder {
    private final List<String> model;
    private final List<EntityInfo<?>> entityInfos = new ArrayList<>();

    public BoxStoreBuilder(byte[] model) {
        this.model = Arrays.asList(new String(model, StandardCharsets.UTF_8).split("\n"));
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
    }

    public BoxStoreBuilder name(String name) {
        return this;
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        for (EntityInfo<?> info : entityInfos) {
            if (!model.contains(info.getEntityName() + ":" + info.getEntityId())) {
                throw new IllegalStateException("Entity " + info.getEntityName() + " is not in the model");
            }
        }
        return new BoxStore(entityInfos);
    }
}
