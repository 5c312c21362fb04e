package app.data;

import com.draratia.app.core.bean.BadgeBeanEntity_;
import com.draratia.app.core.bean.DailyActiveTimeEntity_;
import com.draratia.app.core.bean.DailyStepCountEntity_;
import com.draratia.app.core.bean.DrinkCupCountEntity_;
import com.draratia.app.core.bean.HealthEntry_;
import com.draratia.app.core.bean.LevelBeanEntity_;
import com.draratia.app.core.bean.PlankBean_;
import com.draratia.app.core.sleep.SleepRecordBean_;

import k.a.f_2;

/**
 * Builds the store's entity model. Each entity's id number, property numbers and paired long
 * values must stay the same for the entity to keep matching data already on disk.
 */
public class EntitySchema {
    /**
     * Entity number 3. The f(...) call repeats the arguments of the last-numbered property, count
     * (8), even though count is declared fourth.
     */
    public static void defineBadgeEntity(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("BadgeBeanEntity");
        modelEntity.e(3, 2126184872252503408L);
        modelEntity.f(8, 8469867182135747228L);
        modelEntity.d(1);
        f_2.b modelProperty;
        // Only the id properties get flag 1. Every other non-string property here gets 4, and
        // string properties get no flag call at all.
        modelProperty= modelEntity.g("id", 6);
        modelProperty.d(1, 7363351627946071044L);
        modelProperty.c(1);
        modelProperty= modelEntity.g("badgeId", 5);
        modelProperty.d(2, 8450587025952058635L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("shareTitle", 9);
        modelProperty.d(3, 3546533873722062706L);
        modelProperty= modelEntity.g("count", 5);
        modelProperty.d(8, 8469867182135747228L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("badgeTitle", 9);
        modelProperty.d(4, 8385178914596388773L);
        modelProperty= modelEntity.g("shareContent", 9);
        modelProperty.d(5, 9029735599631680626L);
        modelProperty= modelEntity.g("category", 5);
        modelProperty.d(6, 7268244083831977241L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("creatTime", 6);
        modelProperty.d(7, 4905582138624886824L);
        modelProperty.c(4);
        modelEntity.c();
    }

    /**
     * Entity number 2. The f(...) arguments match its highest-numbered property, dayTime (3).
     */
    public static void defineDailyActiveTimeEntity(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("DailyActiveTimeEntity");
        modelEntity.e(2, 8801838906105900465L);
        modelEntity.f(3, 2229639911712743066L);
        modelEntity.d(1);
        f_2.b modelProperty;
        modelProperty= modelEntity.g("id", 6);
        modelProperty.d(1, 8989984270230779661L);
        modelProperty.c(1);
        modelProperty= modelEntity.g("activeTime", 6);
        modelProperty.d(2, 2822757780924842644L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("dayTime", 6);
        modelProperty.d(3, 2229639911712743066L);
        modelProperty.c(4);
        modelEntity.c();
    }

    /**
     * Entity number 1. Its property numbers skip 2 and 3, going 1, 4, 5, so those numbers must not
     * be reused for new properties.
     */
    public static void defineDailyStepCountEntity(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("DailyStepCountEntity");
        modelEntity.e(1, 8611939580237170514L);
        modelEntity.f(5, 7670541899237086315L);
        modelEntity.d(1);
        f_2.b modelProperty;
        modelProperty= modelEntity.g("id", 6);
        modelProperty.d(1, 4057418733456222441L);
        modelProperty.c(1);
        modelProperty= modelEntity.g("dayTime", 6);
        modelProperty.d(4, 6674797433569744505L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("stepCount", 5);
        modelProperty.d(5, 7670541899237086315L);
        modelProperty.c(4);
        modelEntity.c();
    }

    /**
     * Entity number 5. The f(...) arguments match drinkCupCount (3).
     */
    public static void defineDrinkCupCountEntity(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("DrinkCupCountEntity");
        modelEntity.e(5, 37307352354689150L);
        modelEntity.f(3, 4299388151871358390L);
        modelEntity.d(1);
        f_2.b modelProperty;
        modelProperty= modelEntity.g("id", 6);
        modelProperty.d(1, 8002906643602874368L);
        modelProperty.c(1);
        modelProperty= modelEntity.g("dayTime", 6);
        modelProperty.d(2, 7992535499657483161L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("drinkCupCount", 5);
        modelProperty.d(3, 4299388151871358390L);
        modelProperty.c(4);
        modelEntity.c();
    }

    /**
     * Entity number 6. Its id property is named "_id", not "id", and the f(...) arguments match
     * date (5).
     */
    public static void defineHealthEntry(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("HealthEntry");
        modelEntity.e(6, 5463079237309597442L);
        modelEntity.f(5, 1779746106457193412L);
        modelEntity.d(1);
        f_2.b modelProperty;
        modelProperty= modelEntity.g("_id", 6);
        modelProperty.d(1, 7893568352670685695L);
        modelProperty.c(1);
        modelProperty= modelEntity.g("entryName", 9);
        modelProperty.d(2, 8669553507763673288L);
        modelProperty= modelEntity.g("goal", 5);
        modelProperty.d(3, 4388853459337275234L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("progressValue", 5);
        modelProperty.d(4, 6951568064308112100L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("date", 6);
        modelProperty.d(5, 1779746106457193412L);
        modelProperty.c(4);
        modelEntity.c();
    }

    public static void defineLevelBeanEntity(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("LevelBeanEntity");
        modelEntity.e(4, 692574717673829538L);
        modelEntity.f(3, 55675537183913562L);
        modelEntity.d(1);
        f_2.b modelProperty;
        modelProperty= modelEntity.g("id", 6);
        modelProperty.d(1, 4902477193062936984L);
        modelProperty.c(1);
        modelProperty= modelEntity.g("level", 5);
        modelProperty.d(2, 519853056828937970L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("creatTime", 6);
        modelProperty.d(3, 55675537183913562L);
        modelProperty.c(4);
        modelEntity.c();
    }

    /**
     * Entity number 7. The id is declared last, as property 3, and it is the one that f(...)
     * repeats.
     */
    public static void definePlankBeanEntity(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("PlankBean");
        modelEntity.e(7, 7959370965374912568L);
        modelEntity.f(3, 6055352564083454668L);
        modelEntity.d(1);
        f_2.b modelProperty;
        modelProperty= modelEntity.g("plankTime", 5);
        modelProperty.d(1, 4720846268642424601L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("data", 6);
        modelProperty.d(2, 2958931548495836290L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("id", 6);
        modelProperty.d(3, 6055352564083454668L);
        modelProperty.c(1);
        modelEntity.c();
    }

    /**
     * Entity number 8, the highest, so buildModelBytes() repeats its e(...) arguments at model
     * level.
     */
    public static void defineSleepRecordEntity(f_2 modelBuilder) {
        f_2.a modelEntity = modelBuilder.c("SleepRecordBean");
        modelEntity.e(8, 7674848923498071055L);
        modelEntity.f(4, 5441497299210718144L);
        modelEntity.d(1);
        f_2.b modelProperty;
        modelProperty= modelEntity.g("_id", 6);
        modelProperty.d(1, 3297480437310442258L);
        modelProperty.c(1);
        modelProperty= modelEntity.g("dateZeroTime", 6);
        modelProperty.d(2, 1091964678662618778L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("sleepTime", 6);
        modelProperty.d(3, 1475146406100340399L);
        modelProperty.c(4);
        modelProperty= modelEntity.g("wakeUpTime", 6);
        modelProperty.d(4, 5441497299210718144L);
        modelProperty.c(4);
        modelEntity.c();
    }

    /**
     * Registers one generated companion for each entity defined in buildModelBytes(). Adding an
     * entity needs both a define call there and a registration here.
     */
    public static k.a.c createModel() {
        k.a.c modelBuilder = new k.a.c(buildModelBytes());
        modelBuilder.f(BadgeBeanEntity_.__INSTANCE);
        modelBuilder.f(DailyActiveTimeEntity_.__INSTANCE);
        modelBuilder.f(DailyStepCountEntity_.__INSTANCE);
        modelBuilder.f(DrinkCupCountEntity_.__INSTANCE);
        modelBuilder.f(HealthEntry_.__INSTANCE);
        modelBuilder.f(LevelBeanEntity_.__INSTANCE);
        modelBuilder.f(PlankBean_.__INSTANCE);
        modelBuilder.f(SleepRecordBean_.__INSTANCE);
        return modelBuilder;
    }

    public static byte[] buildModelBytes() {
        f_2 modelBuilder = new f_2();
        // Repeats the arguments of SleepRecordBean's e(...) call, the highest entity number (8).
        // Adding an entity with a higher number must update this call too.
        modelBuilder.d(8, 7674848923498071055L);
        modelBuilder.e(0, 0L);
        modelBuilder.f(0, 0L);

        // Each define call adds one entity, so removing one here drops that entity from the model.
        defineBadgeEntity(modelBuilder);
        defineDailyActiveTimeEntity(modelBuilder);
        defineDailyStepCountEntity(modelBuilder);
        defineDrinkCupCountEntity(modelBuilder);
        defineHealthEntry(modelBuilder);
        defineLevelBeanEntity(modelBuilder);
        definePlankBeanEntity(modelBuilder);
        defineSleepRecordEntity(modelBuilder);
        return modelBuilder.a();
    }
}
