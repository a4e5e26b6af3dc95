// Stand-in for the app's backend: reads the app's Retrofit service interfaces by reflection (by
// name, so this compiles without them) and lists each declared endpoint: its HTTP method, path,
// parameters and the type of the envelope's data.
package backend;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Lists the endpoints declared on the app's Retrofit service interfaces, found by reflection.
 * load() gathers class names from the service package on the class path and adds a fixed set of
 * names. Each class that loads and is an interface goes through read(), which keeps only methods
 * with an HTTP annotation and a usable path. The kept endpoints are indexed by normalized path,
 * and find() resolves a request path against that index. Because the fixed names are always added,
 * a class path scan that fails still leaves those services to try.
 */
final class Catalog {

    static final String SERVICE_PACKAGE = "com.eltalin.base.network.service";
    static final String ENVELOPE = "com.eltalin.network.response.HttpResponse";

    /** One declared service method. */
    static final class Endpoint {
        String service;
        String name;
        String httpMethod;
        String path;
        boolean hasBody;
        /** Parameter kind (Query, Field, Body, Part, Path, QueryMap, ...) by parameter name or kind. */
        final Map<String, String> params = new LinkedHashMap<>();
        /** Type of the envelope's data; Object.class for a raw envelope; null when not enveloped. */
        Type dataType;

        @Override
        public String toString() {
            return httpMethod + " " + path + " " + service + "." + name + " -> " + dataType;
        }
    }

    final List<Endpoint> endpoints = new ArrayList<>();
    private final Map<String, List<Endpoint>> byPath = new LinkedHashMap<>();

    static Catalog load(ClassLoader loader) {
        Catalog c = new Catalog();
        for (String name : serviceClassNames(loader)) {
            try {
                Class<?> cls = Class.forName(name, false, loader);
                if (cls.isInterface()) {
                    c.read(cls);
                }
            } catch (Throwable ignored) {
                // a service that does not load is left out
            }
        }
        return c;
    }

    List<Endpoint> find(String path) {
        List<Endpoint> list = byPath.get(path);
        if (list != null) {
            return list;
        }
        for (Map.Entry<String, List<Endpoint>> e : byPath.entrySet()) {
            // An exact path is tried first; a templated path such as "user/{id}/info" becomes the
            // regex "user/[^/]+/info". Templates are tried in insertion order, and the first match
            // wins.
            if (e.getKey().contains("{") && path.matches(e.getKey().replaceAll("\\{[^/}]+}", "[^/]+"))) {
                return e.getValue();
            }
        }
        return null;
    }

    static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        int q = p.indexOf('?');
        return q >= 0 ? p.substring(0, q) : p;
    }

    private void read(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            Endpoint e = new Endpoint();
            e.service = cls.getSimpleName();
            e.name = m.getName();
            for (Annotation a : m.getAnnotations()) {
                String an = a.annotationType().getSimpleName();
                switch (an) {
                    case "GET": case "POST": case "PUT": case "DELETE": case "PATCH": case "HEAD": case "OPTIONS":
                        e.httpMethod = an;
                        e.path = String.valueOf(value(a, "value"));
                        e.hasBody = !an.equals("GET") && !an.equals("HEAD") && !an.equals("DELETE");
                        break;
                    case "HTTP":
                        e.httpMethod = String.valueOf(value(a, "method"));
                        e.path = String.valueOf(value(a, "path"));
                        e.hasBody = Boolean.TRUE.equals(value(a, "hasBody"));
                        break;
                    default:
                }
            }
            if (e.httpMethod == null) {
                continue;
            }
            Annotation[][] pa = m.getParameterAnnotations();
            for (int i = 0; i < pa.length; i++) {
                for (Annotation a : pa[i]) {
                    String kind = a.annotationType().getSimpleName();
                    Object v = value(a, "value");
                    String key = v instanceof String && !((String) v).isEmpty() ? (String) v : kind + i;
                    e.params.put(key, kind);
                    if (kind.equals("Url")) {
                        e.path = "{url}";
                    }
                }
            }
            try {
                e.dataType = dataType(m.getGenericReturnType());
            } catch (LinkageError | RuntimeException unreadable) {
                e.dataType = Object.class; // a type that does not load: answered as a plain object
            }
            e.path = normalize(e.path);
            // Endpoints whose address comes from a @Url parameter, or that have an empty path, are
            // never catalogued. find() therefore cannot answer them.
            if (e.path.isEmpty() || e.path.equals("{url}")) {
                continue;
            }
            endpoints.add(e);
            byPath.computeIfAbsent(e.path, k -> new ArrayList<>()).add(e);
        }
    }

    /** Call&lt;HttpResponse&lt;T&gt;&gt; or Observable&lt;HttpResponse&lt;T&gt;&gt; gives T; a raw envelope gives Object. */
    static Type dataType(Type t) {
        for (int depth = 0; depth < 4 && t != null; depth++) {
            if (t instanceof Class) {
                return ((Class<?>) t).getName().equals(ENVELOPE) ? Object.class : null;
            }
            if (!(t instanceof ParameterizedType)) {
                return null;
            }
            ParameterizedType p = (ParameterizedType) t;
            if (((Class<?>) p.getRawType()).getName().equals(ENVELOPE)) {
                return p.getActualTypeArguments()[0];
            }
            t = p.getActualTypeArguments()[0];
        }
        return null;
    }

    static Object value(Annotation a, String member) {
        try {
            return a.annotationType().getMethod(member).invoke(a);
        } catch (Exception e) {
            return null;
        }
    }

    /** Every class in the service package, found on the class path; plus the names the app uses. */
    static Set<String> serviceClassNames(ClassLoader loader) {
        Set<String> names = new LinkedHashSet<>();
        String dir = SERVICE_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                    if (files != null) {
                        for (File f : files) {
                            addClass(names, f.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        String n = en.nextElement().getName();
                        if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                            addClass(names, n.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // fall back to the names below
        }
        for (String s : new String[]{"Account", "Call", "ChatRoom", "Dynamic", "Gift", "Main", "Message", "Mine",
                "Recharge", "Sayu", "Skill", "System", "Union"}) {
            names.add(SERVICE_PACKAGE + "." + s + "Service");
        }
        return names;
    }

    private static void addClass(Set<String> names, String file) {
        if (file.endsWith(".class") && !file.contains("$")) {
            names.add(SERVICE_PACKAGE + "." + file.substring(0, file.length() - 6));
        }
    }
}
