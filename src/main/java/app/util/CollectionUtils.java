package app.util;

import java.util.Collection;

public class CollectionUtils {
    /**
    * @return <code>true</code> if specified collection is empty
    * i.e. null or has no elements, <code>false</code> otherwise
    */
    public static boolean isEmpty(Collection collection){
       // Null counts as empty, so callers need no separate null check.
       return (collection == null) || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection col) {
        return col != null && !col.isEmpty();
    }
 }
