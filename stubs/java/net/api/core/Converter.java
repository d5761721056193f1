// Stand-in for the app maker's private request library (not served anywhere): maps a response to another type.
package net.api.core;

public interface Converter<I, O> {
    O convert(I input);
}
