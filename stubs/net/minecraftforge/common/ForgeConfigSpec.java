// Stand-in do ForgeConfigSpec do Forge 1.20.1: um arquivo TOML lido e gravado com o night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Le o arquivo; valor ausente ou fora da faixa volta ao padrao, e o arquivo e salvo assim. */
    public void load(Path file) throws IOException {
        // Loading happens once, in this call, with no file watching; Forge's own config handling
        // also reloads the file when it changes on disk.
        Files.createDirectories(file.toAbsolutePath().getParent());
        Config.setInsertionOrderPreserved(true);
        try (CommentedFileConfig config = CommentedFileConfig.of(file)) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) {
                corrected |= value.read(config);
            }
            if (corrected) {
                comments.forEach(config::setComment);
                config.save();
            }
        }
    }

    public static class Builder {

        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment(path);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(), name, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(new DoubleValue(), name, defaultValue, min, max);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values, comments);
        }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V define(V value, String name, T defaultValue, T min, T max) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.min = min;
            value.max = max;
            values.add(value);
            takeComment(value.path);
            return value;
        }

        private void takeComment(List<String> at) {
            if (comment != null) {
                comments.put(List.copyOf(at), comment);
                comment = null;
            }
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {

        List<String> path;
        T defaultValue;
        T min;
        T max;
        private T value;

        public T get() {
            return value;
        }

        /** @return true se o valor do arquivo foi trocado pelo padrao */
        @SuppressWarnings("unchecked")
        boolean read(CommentedFileConfig config) {
            Object raw = config.get(path);
            if (defaultValue.getClass().isInstance(raw)
                    && min.compareTo((T) raw) <= 0 && max.compareTo((T) raw) >= 0) {
                value = (T) raw;
                return false;
            }
            value = defaultValue;
            config.set(path, defaultValue);
            return true;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
