/*
 * Describes eight ObjectBox entities in code and turns them into the model bytes and
 * BoxStoreBuilder that BoxStoreHolder opens. buildModelBytes sets the model-wide last-entity
 * marker, calls one define method per entity on a shared ModelBuilder, and builds the bytes.
 * createModel wraps those bytes in a builder and registers the generated entity-info instance for
 * each of the same eight entities. Every define method follows one pattern: open an entity, give
 * it a number with a long partner, name the highest-numbered property via lastPropertyId, add
 * properties with a type code and optional flags, then call entityDone.
 */
package app.data;

import com.draratia.app.core.bean.BadgeBeanEntity_;
import com.draratia.app.core.bean.DailyActiveTimeEntity_;
import com.draratia.app.core.bean.DailyStepCountEntity_;
import com.draratia.app.core.bean.DrinkCupCountEntity_;
import com.draratia.app.core.bean.HealthEntry_;
import com.draratia.app.core.bean.LevelBeanEntity_;
import com.draratia.app.core.bean.PlankBean_;
import com.draratia.app.core.sleep.SleepRecordBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class EntitySchema {
    /**
     * Property numbers here are not in declaration order: count carries 8, while badgeTitle
     * through creatTime carry 4 to 7. So lastPropertyId must repeat count's pair, not the pair of
     * the last property declared.
     */
    public static void defineBadgeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("BadgeBeanEntity");
        modelEntity.id(3, 2126184872252503408L);
        modelEntity.lastPropertyId(8, 8469867182135747228L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        // In every entity exactly one property gets flags 1, and in six of the eight it is the one
        // named id.
        modelProperty= modelEntity.property("id", 6);
        modelProperty.id(1, 7363351627946071044L);
        modelProperty.flags(1);
        modelProperty= modelEntity.property("badgeId", 5);
        modelProperty.id(2, 8450587025952058635L);
        modelProperty.flags(4);
        // The properties with type code 9 are the only ones in the file given no flags call, here
        // and in HealthEntry.
        modelProperty= modelEntity.property("shareTitle", 9);
        modelProperty.id(3, 3546533873722062706L);
        modelProperty= modelEntity.property("count", 5);
        modelProperty.id(8, 8469867182135747228L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("badgeTitle", 9);
        modelProperty.id(4, 8385178914596388773L);
        modelProperty= modelEntity.property("shareContent", 9);
        modelProperty.id(5, 9029735599631680626L);
        modelProperty= modelEntity.property("category", 5);
        modelProperty.id(6, 7268244083831977241L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("creatTime", 6);
        modelProperty.id(7, 4905582138624886824L);
        modelProperty.flags(4);
        modelEntity.entityDone();
    }

    public static void defineDailyActiveTimeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("DailyActiveTimeEntity");
        modelEntity.id(2, 8801838906105900465L);
        // Matches dayTime's pair, the highest property number. Every entity keeps this match, so
        // adding a property means giving it the next number and updating this call to its pair.
        modelEntity.lastPropertyId(3, 2229639911712743066L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        modelProperty= modelEntity.property("id", 6);
        modelProperty.id(1, 8989984270230779661L);
        modelProperty.flags(1);
        modelProperty= modelEntity.property("activeTime", 6);
        modelProperty.id(2, 2822757780924842644L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("dayTime", 6);
        modelProperty.id(3, 2229639911712743066L);
        modelProperty.flags(4);
        modelEntity.entityDone();
    }

    public static void defineDailyStepCountEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("DailyStepCountEntity");
        // Property numbers here are 1, 4 and 5, with 2 and 3 absent. lastPropertyId names 5, so a
        // new property goes above 5 rather than into the gap.
        modelEntity.id(1, 8611939580237170514L);
        modelEntity.lastPropertyId(5, 7670541899237086315L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        modelProperty= modelEntity.property("id", 6);
        modelProperty.id(1, 4057418733456222441L);
        modelProperty.flags(1);
        modelProperty= modelEntity.property("dayTime", 6);
        modelProperty.id(4, 6674797433569744505L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("stepCount", 5);
        modelProperty.id(5, 7670541899237086315L);
        modelProperty.flags(4);
        modelEntity.entityDone();
    }

    public static void defineDrinkCupCountEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("DrinkCupCountEntity");
        // Entity numbers across the file run from 1 to 8 with no gaps: DailyStepCount 1,
        // DailyActiveTime 2, Badge 3, LevelBean 4, this one 5, HealthEntry 6, PlankBean 7,
        // SleepRecordBean 8.
        modelEntity.id(5, 37307352354689150L);
        modelEntity.lastPropertyId(3, 4299388151871358390L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        modelProperty= modelEntity.property("id", 6);
        modelProperty.id(1, 8002906643602874368L);
        modelProperty.flags(1);
        modelProperty= modelEntity.property("dayTime", 6);
        modelProperty.id(2, 7992535499657483161L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("drinkCupCount", 5);
        modelProperty.id(3, 4299388151871358390L);
        modelProperty.flags(4);
        modelEntity.entityDone();
    }

    public static void defineHealthEntry(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("HealthEntry");
        modelEntity.id(6, 5463079237309597442L);
        modelEntity.lastPropertyId(5, 1779746106457193412L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        // Here the flags-1 property is named _id, as in SleepRecordBean, while the other six
        // entities use id.
        modelProperty= modelEntity.property("_id", 6);
        modelProperty.id(1, 7893568352670685695L);
        modelProperty.flags(1);
        modelProperty= modelEntity.property("entryName", 9);
        modelProperty.id(2, 8669553507763673288L);
        modelProperty= modelEntity.property("goal", 5);
        modelProperty.id(3, 4388853459337275234L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("progressValue", 5);
        modelProperty.id(4, 6951568064308112100L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("date", 6);
        modelProperty.id(5, 1779746106457193412L);
        modelProperty.flags(4);
        modelEntity.entityDone();
    }

    public static void defineLevelBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("LevelBeanEntity");
        modelEntity.id(4, 692574717673829538L);
        modelEntity.lastPropertyId(3, 55675537183913562L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        modelProperty= modelEntity.property("id", 6);
        modelProperty.id(1, 4902477193062936984L);
        modelProperty.flags(1);
        modelProperty= modelEntity.property("level", 5);
        modelProperty.id(2, 519853056828937970L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("creatTime", 6);
        modelProperty.id(3, 55675537183913562L);
        modelProperty.flags(4);
        modelEntity.entityDone();
    }

    public static void definePlankBeanEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("PlankBean");
        // Here the flags-1 property, id, is declared last but is still number 3, the highest, so
        // lastPropertyId points at it.
        modelEntity.id(7, 7959370965374912568L);
        modelEntity.lastPropertyId(3, 6055352564083454668L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        modelProperty= modelEntity.property("plankTime", 5);
        modelProperty.id(1, 4720846268642424601L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("data", 6);
        modelProperty.id(2, 2958931548495836290L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("id", 6);
        modelProperty.id(3, 6055352564083454668L);
        modelProperty.flags(1);
        modelEntity.entityDone();
    }

    public static void defineSleepRecordEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder modelEntity = modelBuilder.entity("SleepRecordBean");
        // Number 8 with this long is the same pair that buildModelBytes passes to lastEntityId, so
        // a ninth entity would need a new pair there too.
        modelEntity.id(8, 7674848923498071055L);
        modelEntity.lastPropertyId(4, 5441497299210718144L);
        modelEntity.flags(1);
        ModelBuilder.PropertyBuilder modelProperty;
        modelProperty= modelEntity.property("_id", 6);
        modelProperty.id(1, 3297480437310442258L);
        modelProperty.flags(1);
        modelProperty= modelEntity.property("dateZeroTime", 6);
        modelProperty.id(2, 1091964678662618778L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("sleepTime", 6);
        modelProperty.id(3, 1475146406100340399L);
        modelProperty.flags(4);
        modelProperty= modelEntity.property("wakeUpTime", 6);
        modelProperty.id(4, 5441497299210718144L);
        modelProperty.flags(4);
        modelEntity.entityDone();
    }

    public static BoxStoreBuilder createModel() {
        // The bytes fix the schema. Each entity(...) call below registers one generated
        // entity-info instance, and this list must name the same eight entities that
        // buildModelBytes defines.
        BoxStoreBuilder modelBuilder = new BoxStoreBuilder(buildModelBytes());
        modelBuilder.entity(BadgeBeanEntity_.__INSTANCE);
        modelBuilder.entity(DailyActiveTimeEntity_.__INSTANCE);
        modelBuilder.entity(DailyStepCountEntity_.__INSTANCE);
        modelBuilder.entity(DrinkCupCountEntity_.__INSTANCE);
        modelBuilder.entity(HealthEntry_.__INSTANCE);
        modelBuilder.entity(LevelBeanEntity_.__INSTANCE);
        modelBuilder.entity(PlankBean_.__INSTANCE);
        modelBuilder.entity(SleepRecordBean_.__INSTANCE);
        return modelBuilder;
    }

    public static byte[] buildModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Repeats SleepRecordBean's entity pair, the highest entity number defined below.
        modelBuilder.lastEntityId(8, 7674848923498071055L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // Each define call opens, fills and closes one entity on the shared builder before the
        // next begins. build() runs only after all eight are done.
        defineBadgeEntity(modelBuilder);
        defineDailyActiveTimeEntity(modelBuilder);
        defineDailyStepCountEntity(modelBuilder);
        defineDrinkCupCountEntity(modelBuilder);
        defineHealthEntry(modelBuilder);
        defineLevelBeanEntity(modelBuilder);
        definePlankBeanEntity(modelBuilder);
        defineSleepRecordEntity(modelBuilder);
        return modelBuilder.build();
    }
}
