/*
 * Stand-in for Jolyglot (com.github.VictorAlbertos.Jolyglot), which no registry here serves: the JSON
 * facade that the RxCache stand-in persists its records through. Only the members RxCache uses.
 */
package io.victoralbertos.jolyglot;

import java.lang.reflect.Type;

public interface JolyglotGenerics {

    String toJson(Object src);

    <T> T fromJson(String json, Type type);

    Type newParameterizedType(Type rawType, Type... typeArguments);
}
