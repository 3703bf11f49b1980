/*
 * Judges only objects whose exact class is beanClass; any other object, including a subclass
 * instance, passes every property. For a matching object, a property passes when beanClass or one
 * of its ancestors below Object declares a field with that name. For example, a getter getTotal
 * with no total field is dropped.
 */
package unnamed;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

/**
 * Lets fastjson write, of an object of the given class, only the properties the class (or a class
 * it extends) keeps in a field: getters that only compute a value are left out.
 */
public class JsonFieldFilter implements PropertyPreFilter {

    private final Class<?> beanClass;

    public JsonFieldFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        if (object == null || object.getClass() != beanClass) {
            return true;
        }
        for (Class<?> type = beanClass; type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                type.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException e) {
                // not in this class: look in the one it extends
            }
        }
        // Reached only when no class in the chain declares a field with the property's name.
        return false;
    }
}
