/*
 * Pairs an int type code with any object; both fields are protected for subclasses, and only value
 * has a public getter.
 */
package unnamed;

/**
 * A value together with the type code that tells what it is.
 */
public class TypedValue {

    protected int type;
    protected Object value;

    public TypedValue() {
    }

    public TypedValue(int type) {
        this.type = type;
    }

    public TypedValue(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
