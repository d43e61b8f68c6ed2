// Stand-in for the host program's class: the shader registers its settings here, and the host
// lists them and sets their values.
package net.cattaka.mathdrawer.drawer.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomMdSettingUtil {
    /** One registered setting. */
    public static class SettingConstraintsInfo {
        public final String key;
        public final String type;
        public final String label;
        public final String constraints;
        public final String defaultValue;

        SettingConstraintsInfo(String key, String type, String label, String constraints, String defaultValue) {
            this.key = key;
            this.type = type;
            this.label = label;
            this.constraints = constraints;
            this.defaultValue = defaultValue;
        }
    }

    private final List<SettingConstraintsInfo> infos = new ArrayList<>();
    private final Map<String, String> values = new HashMap<>();

    public void addSettingConstraintsInfo(String key, String type, String label, String constraints, String defaultValue) {
        infos.add(new SettingConstraintsInfo(key, type, label, constraints, defaultValue));
    }

    /** The settings in the order they were registered. */
    public List<SettingConstraintsInfo> getSettingConstraintsInfos() {
        return Collections.unmodifiableList(infos);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** The value the host set for key, or null where it set none or an empty one. */
    public String getValue(String key) {
        String value = values.get(key);
        return value == null || value.isEmpty() ? null : value;
    }
}
