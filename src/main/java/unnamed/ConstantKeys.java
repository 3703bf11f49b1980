/*
 * Shared string constants in three groups: two top-level keys, an EventKeys set, and a single
 * HostKeys entry. Interface fields are implicitly public static final. Because each value comes
 * from a StringDecoder.decode call rather than a literal, none is a compile-time constant. Reading
 * any field therefore runs the decode calls of its declaring interface once, at that interface's
 * initialization, instead of being inlined into callers.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConstantKeys {

    String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A nested interface is implicitly public and static and is initialized on its own, so these
     * decodes run on first use of an EventKeys field, not when the outer keys are read.
     */
    interface EventKeys {
        String sourceKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String targetKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String typeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String durationKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String valueKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String statusKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String codeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String nameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String urlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String titleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String contentKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String sizeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String moduleKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String sceneKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String pageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String paramKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String resultKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String scopeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String tokenKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String userKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String widthKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String xKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String yKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String zoneKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String accountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String batchKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Initialized independently of the other groups, on first access to its one field.
     */
    interface HostKeys {

        String hostKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
