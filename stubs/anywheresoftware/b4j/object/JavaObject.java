// Stands in for the B4X JavaObject library: calls Java constructors and methods by reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> cls;

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context);
        cls = ba.context.getClass();
        return this;
    }

    public JavaObject InitializeStatic(String className) throws Exception {
        cls = Class.forName(className);
        setObject(cls);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        cls = Class.forName(className);
        for (Constructor<?> c : cls.getConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args));
                return this;
            }
        }
        throw new NoSuchMethodException(className);
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : getObject(), args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        int count = args == null ? 0 : args.length;
        if (types.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
