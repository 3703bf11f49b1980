/*
 * Reads a field by name from a given class through reflection, including a private one. It returns
 * null instead of throwing when the class is null or when the lookup or the read fails.
 */
package unnamed;

import java.lang.reflect.Field;

import com.syvetor.vipgift.StringDecoder;

public class ReflectUtils2 {

    /**
     * Only fields declared directly on cls are found, not inherited ones. Pass a null instance to
     * read a static field. A null result can mean either a failure or a field that really holds
     * null.
     */
    public static Object getFieldValue(Object instance, Class<?> cls, String fieldName) {
        final long startTime = System.currentTimeMillis();
        if (cls == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041004183L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Object ret;
        try {
            Field field = cls.getDeclaredField(fieldName);
            // Lifts access checks so that private fields can be read.
            field.setAccessible(true);
            ret = field.get(instance);
        } catch (Throwable e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041004183L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041004183L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

}
