// Stands in for the B4A runtime's AbsObjectWrapper: the base of the wrappers around Android objects.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AbsObjectWrapper && object != null
                && object.equals(((AbsObjectWrapper<?>) other).object);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    public static <T> AbsObjectWrapper<T> ConvertToWrapper(AbsObjectWrapper<T> wrapper, T object) {
        wrapper.setObject(object);
        return wrapper;
    }
}
