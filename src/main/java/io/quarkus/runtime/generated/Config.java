package io.quarkus.runtime.generated;

import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigPhase;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.util.StringUtil;
import io.smallrye.common.expression.Expression;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.spi.Converter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.IntFunction;

/**
 * Compile-time stand-in for {@code io.quarkus.runtime.generated.Config}.
 * <p>
 * The Quarkus build generates a class of this name that holds one static field per config root,
 * and the recorded start-up steps in {@code io.quarkus.deployment.steps} read those fields. When the
 * application is packaged by Quarkus, the build writes its own generated {@code Config}, and the runner
 * loads that one first, so this class is not used there; it exists so that the step sources compile.
 * <p>
 * When it is loaded, it fills each root from the configuration ({@link ConfigProvider#getConfig()}, a
 * {@link SmallRyeConfig}) the same way the generated class does, following the Quarkus 2.7 config-root
 * conventions:
 * <ul>
 * <li>root prefix: {@code @ConfigRoot(prefix)} ("quarkus") + {@code @ConfigRoot(name)}, where the default name is
 * the class name without its phase suffix (Config, Configuration, RuntimeConfig, BuildTimeConfig, ...),
 * hyphenated;</li>
 * <li>every non-static field of a root or {@code @ConfigGroup} (superclasses included) is an item named by
 * {@code @ConfigItem(name)}, the hyphenated field name by default, or no segment for
 * {@link ConfigItem#PARENT}; {@code @ConfigItem(defaultValue)} applies when the property is absent;</li>
 * <li>groups recurse; {@code Map<String, X>} collects the keys under its prefix, as Quarkus' pattern matching
 * does: the property names of all roots are matched together, fixed names before map wildcards, and a map
 * takes a key only from a property that ends at a value of its own root (so {@code quarkus.datasource.reactive.url}
 * fills the default reactive datasource, and {@code quarkus.datasource.other.reactive.url} names "other");</li>
 * <li>scalars are converted by the config's converters, enums through {@link HyphenateEnumConverter},
 * {@code @ConvertWith} is honoured; {@code Optional*} fields are never null.</li>
 * </ul>
 * An absent or unconvertible value falls back to the item's default, or else keeps the Java default
 * (0/false/null, an empty Optional, an empty List or Map).
 */
public final class Config {

    public static volatile io.quarkus.datasource.runtime.DataSourcesRuntimeConfig DataSourcesRuntimeConfig;
    public static volatile io.quarkus.reactive.datasource.runtime.DataSourcesReactiveRuntimeConfig DataSourcesReactiveRuntimeConfig;
    public static volatile io.quarkus.reactive.pg.client.runtime.DataSourcesReactivePostgreSQLConfig DataSourcesReactivePostgreSQLConfig;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration_2;
    public static volatile io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static volatile io.quarkus.runtime.TlsConfig TlsConfig;
    public static volatile io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static volatile io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig_2;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static volatile io.quarkus.runtime.LiveReloadConfig LiveReloadConfig_2;

    /** All roots read here: together they make the pattern tree that decides which properties are map keys. */
    private static final List<Class<?>> ROOTS = List.of(
            io.quarkus.datasource.runtime.DataSourcesRuntimeConfig.class,
            io.quarkus.reactive.datasource.runtime.DataSourcesReactiveRuntimeConfig.class,
            io.quarkus.reactive.pg.client.runtime.DataSourcesReactivePostgreSQLConfig.class,
            io.quarkus.vertx.http.runtime.HttpConfiguration.class,
            io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class,
            io.quarkus.oidc.runtime.OidcConfig.class,
            io.quarkus.runtime.TlsConfig.class,
            io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig.class,
            io.quarkus.runtime.shutdown.ShutdownConfig.class,
            io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig.class,
            io.quarkus.runtime.ThreadPoolConfig.class,
            io.quarkus.vertx.core.runtime.config.VertxConfiguration.class,
            io.quarkus.runtime.LiveReloadConfig.class);

    static {
        readConfig();
    }

    private Config() {
    }

    /** (Re)reads every root from the current configuration. */
    public static void readConfig() {
        Reader r = new Reader(ConfigProvider.getConfig().unwrap(SmallRyeConfig.class), ROOTS);
        DataSourcesRuntimeConfig = r.root(io.quarkus.datasource.runtime.DataSourcesRuntimeConfig.class);
        DataSourcesReactiveRuntimeConfig = r.root(io.quarkus.reactive.datasource.runtime.DataSourcesReactiveRuntimeConfig.class);
        DataSourcesReactivePostgreSQLConfig = r.root(io.quarkus.reactive.pg.client.runtime.DataSourcesReactivePostgreSQLConfig.class);
        HttpConfiguration_2 = r.root(io.quarkus.vertx.http.runtime.HttpConfiguration.class);
        HttpBuildTimeConfig = r.root(io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class);
        OidcConfig = r.root(io.quarkus.oidc.runtime.OidcConfig.class);
        TlsConfig = r.root(io.quarkus.runtime.TlsConfig.class);
        OpenApiRuntimeConfig = r.root(io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig.class);
        ShutdownConfig = r.root(io.quarkus.runtime.shutdown.ShutdownConfig.class);
        SwaggerUiRuntimeConfig_2 = r.root(io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig.class);
        ThreadPoolConfig = r.root(io.quarkus.runtime.ThreadPoolConfig.class);
        VertxConfiguration = r.root(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class);
        LiveReloadConfig_2 = r.root(io.quarkus.runtime.LiveReloadConfig.class);
    }

    /** One name segment: {@code raw} as written in the property name (maybe quoted), {@code key} unquoted. */
    private static final class Seg {
        final String raw;
        final String key;

        Seg(String raw, String key) {
            this.raw = raw;
            this.key = key;
        }
    }

    /** A node of the pattern tree: fixed child names, a map-key wildcard, and the roots whose value ends here. */
    private static final class Node {
        final Map<String, Node> children = new HashMap<>();
        final Set<Class<?>> leafOf = new HashSet<>();
        Node wildcard;

        Node child(List<String> names) {
            Node n = this;
            for (String name : names) {
                n = n.children.computeIfAbsent(name, k -> new Node());
            }
            return n;
        }

        Node wildcard() {
            return wildcard == null ? wildcard = new Node() : wildcard;
        }

        /**
         * The leaf that {@code segs} ends at, or null. Fixed names are tried before the wildcard;
         * {@code wild[i]} marks the segments matched as map keys.
         */
        Node match(List<Seg> segs, int i, boolean[] wild) {
            if (i == segs.size()) {
                return leafOf.isEmpty() ? null : this;
            }
            Node fixed = children.get(segs.get(i).key);
            Node leaf = fixed == null ? null : fixed.match(segs, i + 1, wild);
            if (leaf == null && wildcard != null) {
                wild[i] = true;
                leaf = wildcard.match(segs, i + 1, wild);
                wild[i] = leaf != null;
            }
            return leaf;
        }
    }

    /** A configured property that matched the pattern tree, and the roots it belongs to. */
    private static final class Matched {
        final List<Seg> segs;
        final boolean[] wild;
        final Set<Class<?>> roots;

        Matched(List<Seg> segs, boolean[] wild, Set<Class<?>> roots) {
            this.segs = segs;
            this.wild = wild;
            this.roots = roots;
        }

        /** Whether this property belongs to {@code root} and lies at or under {@code path}. */
        boolean under(Class<?> root, List<Seg> path) {
            if (!roots.contains(root) || segs.size() < path.size()) {
                return false;
            }
            for (int i = 0; i < path.size(); i++) {
                if (!segs.get(i).key.equals(path.get(i).key)) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final class Reader {
        private final SmallRyeConfig config;
        private final List<Matched> matched = new ArrayList<>();
        /** The root being filled: map keys and optional groups only count its own properties. */
        private Class<?> root;

        Reader(SmallRyeConfig config, List<Class<?>> roots) {
            this.config = config;
            Node tree = new Node();
            for (Class<?> root : roots) {
                build(tree.child(keys(rootPath(root))), root, root);
            }
            for (String name : config.getPropertyNames()) {
                List<Seg> segs = split(name);
                boolean[] wild = new boolean[segs.size()];
                Node leaf = tree.match(segs, 0, wild);
                if (leaf != null) {
                    matched.add(new Matched(segs, wild, leaf.leafOf));
                }
            }
        }

        <T> T root(Class<T> root) {
            this.root = root;
            try {
                return root.cast(group(root, rootPath(root)));
            } catch (RuntimeException e) {
                throw new IllegalStateException("Cannot read config root " + root.getName(), e);
            }
        }

        // ---- names ----

        /** Quarkus 2.7 root naming (RootDefinition): prefix + name, the default name derived from the class name. */
        static List<Seg> rootPath(Class<?> root) {
            ConfigRoot ann = root.getAnnotation(ConfigRoot.class);
            String name = ann.name();
            if (name.equals(ConfigItem.PARENT)) {
                name = "";
            } else if (name.equals(ConfigItem.ELEMENT_NAME) || name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
                List<String> words = StringUtil.toList(StringUtil.camelHumpsIterator(root.getSimpleName()));
                String[][] suffixes = ann.phase() == ConfigPhase.RUN_TIME
                        ? new String[][] { { "Runtime", "Configuration" }, { "Runtime", "Config" },
                                { "Run", "Time", "Configuration" }, { "Run", "Time", "Config" } }
                        : ann.phase() == ConfigPhase.BOOTSTRAP
                                ? new String[][] { { "Bootstrap", "Configuration" }, { "Bootstrap", "Config" } }
                                : new String[][] { { "Build", "Time", "Configuration" }, { "Build", "Time", "Config" } };
                for (String[] suffix : suffixes) {
                    words = StringUtil.withoutSuffix(words, suffix);
                }
                words = StringUtil.withoutSuffix(words, "Configuration");
                words = StringUtil.withoutSuffix(words, "Config");
                name = name.equals(ConfigItem.ELEMENT_NAME) ? String.join("", words)
                        : String.join("-", StringUtil.toList(StringUtil.lowerCase(words.iterator())));
            }
            List<Seg> path = split(ann.prefix());
            path.addAll(split(name));
            return path;
        }

        /** The name segments of a field: several for a dotted name, none for {@code ConfigItem.PARENT}. */
        static List<Seg> itemPath(Field field) {
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
            if (name.equals(ConfigItem.PARENT)) {
                return new ArrayList<>();
            } else if (name.equals(ConfigItem.ELEMENT_NAME)) {
                name = field.getName();
            } else if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
                name = StringUtil.hyphenate(field.getName());
            }
            return split(name);
        }

        /** Splits a property name at dots outside double quotes. */
        static List<Seg> split(String name) {
            List<Seg> segs = new ArrayList<>();
            if (name.isEmpty()) {
                return segs;
            }
            StringBuilder raw = new StringBuilder();
            StringBuilder key = new StringBuilder();
            boolean quoted = false;
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (c == '"') {
                    quoted = !quoted;
                    raw.append(c);
                } else if (c == '.' && !quoted) {
                    segs.add(new Seg(raw.toString(), key.toString()));
                    raw.setLength(0);
                    key.setLength(0);
                } else {
                    raw.append(c);
                    key.append(c);
                }
            }
            segs.add(new Seg(raw.toString(), key.toString()));
            return segs;
        }

        static List<String> keys(List<Seg> path) {
            List<String> keys = new ArrayList<>();
            path.forEach(s -> keys.add(s.key));
            return keys;
        }

        static String name(List<Seg> path) {
            StringBuilder sb = new StringBuilder();
            for (Seg s : path) {
                sb.append(sb.length() == 0 ? "" : ".").append(s.raw);
            }
            return sb.toString();
        }

        static List<Seg> append(List<Seg> path, List<Seg> more) {
            List<Seg> p = new ArrayList<>(path);
            p.addAll(more);
            return p;
        }

        // ---- types ----

        static boolean isGroup(Type t) {
            return t instanceof Class && ((Class<?>) t).isAnnotationPresent(ConfigGroup.class);
        }

        static Class<?> raw(Type t) {
            if (t instanceof ParameterizedType) {
                return raw(((ParameterizedType) t).getRawType());
            } else if (t instanceof WildcardType) {
                return raw(((WildcardType) t).getUpperBounds()[0]);
            }
            return t instanceof Class ? (Class<?>) t : Object.class;
        }

        /** The type argument {@code i} of a parameterized type (String if missing). */
        static Type arg(Type t, int i) {
            return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : String.class;
        }

        /** The config fields of a root or group, superclasses included. */
        static List<Field> fields(Class<?> c) {
            List<Field> fields = new ArrayList<>();
            for (; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !f.isSynthetic()) {
                        fields.add(f);
                    }
                }
            }
            return fields;
        }

        /** Adds the value patterns of a type at {@code node}: group fields, map wildcards, leaves. */
        static void build(Node node, Type type, Class<?> root) {
            Class<?> c = raw(type);
            if (Map.class.isAssignableFrom(c)) {
                build(node.wildcard(), arg(type, 1), root);
            } else if (c == Optional.class && isGroup(arg(type, 0))) {
                build(node, arg(type, 0), root);
            } else if (isGroup(type) || c.isAnnotationPresent(ConfigRoot.class)) {
                for (Field f : fields(c)) {
                    build(node.child(keys(itemPath(f))), f.getGenericType(), root);
                }
            } else {
                node.leafOf.add(root);
            }
        }

        // ---- values ----

        Object group(Class<?> c, List<Seg> path) {
            try {
                Constructor<?> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object instance = ctor.newInstance();
                for (Field f : fields(c)) {
                    ConfigItem item = f.getAnnotation(ConfigItem.class);
                    String def = item == null || item.defaultValue().equals(ConfigItem.NO_DEFAULT) ? null : item.defaultValue();
                    Object value = value(f.getGenericType(), append(path, itemPath(f)), f, def);
                    if (value != null) {
                        f.setAccessible(true);
                        f.set(instance, value);
                    }
                }
                return instance;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot fill config group " + c.getName() + " at " + name(path), e);
            }
        }

        /** The value of {@code type} at {@code path}; null only for an absent object or primitive leaf. */
        Object value(Type type, List<Seg> path, Field field, String def) {
            Class<?> c = raw(type);
            if (Map.class.isAssignableFrom(c)) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<String, Seg> key : mapKeys(path).entrySet()) {
                    Object v = value(arg(type, 1), append(path, List.of(key.getValue())), field, null);
                    if (v != null) {
                        map.put(key.getKey(), v);
                    }
                }
                return map;
            } else if (c == Optional.class) {
                Type t = arg(type, 0);
                if (isGroup(t)) {
                    return present(path) ? Optional.of(group(raw(t), path)) : Optional.empty();
                }
                if (Collection.class.isAssignableFrom(raw(t))) {
                    return Optional.ofNullable(values(raw(arg(t, 0)), Set.class.isAssignableFrom(raw(t)), path, field, def));
                }
                return Optional.ofNullable(value(t, path, field, def));
            } else if (c == OptionalInt.class) {
                Integer v = (Integer) leaf(Integer.class, path, field, def);
                return v == null ? OptionalInt.empty() : OptionalInt.of(v);
            } else if (c == OptionalLong.class) {
                Long v = (Long) leaf(Long.class, path, field, def);
                return v == null ? OptionalLong.empty() : OptionalLong.of(v);
            } else if (c == OptionalDouble.class) {
                Double v = (Double) leaf(Double.class, path, field, def);
                return v == null ? OptionalDouble.empty() : OptionalDouble.of(v);
            } else if (isGroup(type)) {
                return group(c, path);
            } else if (Collection.class.isAssignableFrom(c)) {
                Collection<?> values = values(raw(arg(type, 0)), Set.class.isAssignableFrom(c), path, field, def);
                // an absent Optional<List<X>> is empty, a plain List<X> is an empty list
                return values == null ? (Set.class.isAssignableFrom(c) ? Collections.emptySet() : Collections.emptyList())
                        : values;
            }
            return leaf(c, path, field, def);
        }

        /** The map keys matched directly under {@code path}: unquoted key to the segment as written. */
        Map<String, Seg> mapKeys(List<Seg> path) {
            Map<String, Seg> keys = new TreeMap<>();
            int i = path.size();
            for (Matched m : matched) {
                if (m.segs.size() > i && m.wild[i] && m.under(root, path)) {
                    keys.putIfAbsent(m.segs.get(i).key, m.segs.get(i));
                }
            }
            return keys;
        }

        /** Whether some configured property lies at or under {@code path} (for optional groups). */
        boolean present(List<Seg> path) {
            return matched.stream().anyMatch(m -> m.under(root, path));
        }

        /** A single value: the configured one, else the default, else null. */
        Object leaf(Class<?> type, List<Seg> path, Field field, String def) {
            Converter<?> converter = converter(type, field);
            if (converter == null) {
                return null;
            }
            Object v = null;
            try {
                v = config.getOptionalValue(name(path), converter).orElse(null);
            } catch (RuntimeException unconvertible) {
                // fall back to the default
            }
            if (v == null && def != null) {
                try {
                    v = converter.convert(expand(def));
                } catch (RuntimeException unconvertible) {
                    // keep the Java default
                }
            }
            return v;
        }

        /** A list or set: the configured values (comma-separated or indexed), else the default, else null. */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Collection<?> values(Class<?> element, boolean set, List<Seg> path, Field field, String def) {
            Converter converter = converter(element, field);
            if (converter == null) {
                return null;
            }
            IntFunction<Collection> factory = set ? LinkedHashSet::new : ArrayList::new;
            Collection<?> v = null;
            try {
                v = (Collection<?>) config.getOptionalValues(name(path), converter, factory).orElse(null);
            } catch (RuntimeException unconvertible) {
                // fall back to the default
            }
            if (v == null && def != null) {
                try {
                    v = (Collection<?>) Converters.newCollectionConverter(converter, factory).convert(expand(def));
                } catch (RuntimeException unconvertible) {
                    // keep the Java default
                }
            }
            return v;
        }

        /** {@code @ConvertWith} if present, enums hyphenated as in Quarkus, else the config's converter. */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Converter<?> converter(Class<?> type, Field field) {
            try {
                ConvertWith with = field == null ? null : field.getAnnotation(ConvertWith.class);
                if (with != null) {
                    try {
                        return with.value().getDeclaredConstructor().newInstance();
                    } catch (NoSuchMethodException e) {
                        return with.value().getDeclaredConstructor(Class.class).newInstance(type);
                    }
                }
                if (type.isEnum()) {
                    return HyphenateEnumConverter.of((Class) type);
                }
                return config.requireConverter(box(type));
            } catch (ReflectiveOperationException | RuntimeException noConverter) {
                return null;
            }
        }

        static Class<?> box(Class<?> c) {
            if (!c.isPrimitive()) {
                return c;
            }
            List<Class<?>> prim = Arrays.asList(boolean.class, byte.class, short.class, char.class, int.class, long.class,
                    float.class, double.class);
            List<Class<?>> boxed = Arrays.asList(Boolean.class, Byte.class, Short.class, Character.class, Integer.class,
                    Long.class, Float.class, Double.class);
            return boxed.get(prim.indexOf(c));
        }

        /** Expands {@code ${...}} expressions in a default value against the configuration. */
        String expand(String def) {
            if (!def.contains("${")) {
                return def;
            }
            return Expression.compile(def, Expression.Flag.LENIENT_SYNTAX).evaluate((ctx, sb) -> {
                String v = config.getConfigValue(ctx.getKey()).getValue();
                if (v != null) {
                    sb.append(v);
                } else if (ctx.hasDefault()) {
                    ctx.expandDefault();
                } else {
                    sb.append("${").append(ctx.getKey()).append('}');
                }
            });
        }
    }
}
