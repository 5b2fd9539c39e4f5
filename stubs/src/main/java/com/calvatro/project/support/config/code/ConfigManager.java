package com.calvatro.project.support.config.code;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;

/**
 * Stand-in for the config centre's code dictionaries: the codes of a category are the settings
 * {@code code.<CATEGORY>.<code>=<name>} of the Spring environment, in the order the settings give
 * them (one namespace for all pools); this program's pool is {@code spring.application.name}.
 */
public class ConfigManager {

    private final ConfigurableEnvironment environment;

    public ConfigManager(ConfigurableEnvironment environment) {
        this.environment = environment;
    }

    public String getPool() {
        return environment.getProperty("spring.application.name", "crm");
    }

    public List<Code> list(String category) {
        List<Code> codes = new ArrayList<>();
        codes(category).forEach((code, name) -> codes.add(new Code(code, name)));
        return codes;
    }

    public List<Code> list(String pool, String category) {
        return list(category);
    }

    /** code -> name of the category, a code of digits typed as the Integer it is. */
    public Map<Object, Object> selectForType(String pool, String category) {
        Map<Object, Object> typed = new LinkedHashMap<>();
        codes(category).forEach((code, name) -> typed.put(code.matches("-?\\d{1,9}") ? (Object) Integer.valueOf(code) : code, name));
        return typed;
    }

    /** The code maps of every category under the group: {@code code.<group>.<category>.<code>=<name>}. */
    public Map<String, Map<String, Object>> selectMulti(String group) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        codes(group).forEach((key, name) -> {
            int dot = key.indexOf('.');
            if (dot > 0) {
                result.computeIfAbsent(key.substring(0, dot), k -> new LinkedHashMap<>()).put(key.substring(dot + 1), name);
            }
        });
        return result;
    }

    /** code -> name of the settings under code.<prefix>. */
    private Map<String, String> codes(String prefix) {
        String start = "code." + prefix + ".";
        Map<String, String> codes = new LinkedHashMap<>();
        environment.getPropertySources().forEach(source -> {
            if (source instanceof EnumerablePropertySource) {
                for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
                    if (name.startsWith(start)) {
                        codes.putIfAbsent(name.substring(start.length()), environment.getProperty(name));
                    }
                }
            }
        });
        return codes;
    }
}
