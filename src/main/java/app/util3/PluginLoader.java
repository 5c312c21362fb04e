package app.util3;

import android.content.Context;

public class PluginLoader{

    // 插件包名
    public static String pluginPackage = "com.talletra.app";

    /**
     * 加载插件 Class
     *
     * @param context     上下文
     * @param className   类名
     * @return 插件的Class
     */
    public static Class<?> loadPluginClass(Context context, String className) {
        try {
            // 加载插件中的Class
            return context.getClassLoader().loadClass(className);
        } catch (Exception e) {
            e.printStackTrace();
            // 发生错误，直接返回 null
            return null;
        }
    }

    /**
     * 创建插件中的实例
     *
     * @param context 上下文
     * @param defaultClazz 默认使用主程序的类
     * @param className 类名
     * @param <T> 要返回的类型
     * @return 插件实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T createPluginInstance(Context context, Class<T> defaultClazz, String className) {
        T result;

        // 加载插件中的Class
        Class<?> clazz = loadPluginClass(context, pluginPackage + "." + className);
        if (clazz == null) {
            // 插件不包含该类，加载主程序的Class
            clazz = defaultClazz;
        }

        try {
            // 创建实例
            result = (T) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // 发生错误，直接返回 null
            result = null;
        }
        return result;
    }


}
