/*
 * Keeps one instance per repository class in a shared map, making each with its no-argument
 * constructor on the first request.
 */
package com.selsarix.smartscreen.repository;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance of each repository class, made on first use.
 */
public class Repository {

    private static final Map<Class<?>, Object> repositories = new HashMap<>();

    /**
     * Synchronized so that two threads asking at once get the same object; a class without an
     * accessible no-argument constructor fails with IllegalArgumentException, and nothing is
     * stored for it.
     */
    public static synchronized <T> T get(Class<T> repositoryClass) {
        Object repository = repositories.get(repositoryClass);
        if (repository == null) {
            try {
                repository = repositoryClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + repositoryClass, e);
            }
            repositories.put(repositoryClass, repository);
        }
        return repositoryClass.cast(repository);
    }
}
