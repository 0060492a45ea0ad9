// Stand-in for Realm's io.realm.annotations.RealmModule: marks a module class; the store finds the
// module's mediator (io.realm.<Module>Mediator) from it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    boolean library() default false;

    boolean allClasses() default false;

    /**
     * Lacks the classNamingPolicy and fieldNamingPolicy elements of Realm's RealmModule.
     */
    Class<?>[] classes() default {};
}
