package com.calvatro.mq.common.message;

import java.util.Objects;

/**
 * Stand-in for the MQ client's destination: a named topic.
 */
public final class Destination {

    private final String name;

    private Destination(String name) {
        this.name = name;
    }

    public static Destination topic(String name) {
        return new Destination(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Destination && Objects.equals(name, ((Destination) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "topic:" + name;
    }
}
