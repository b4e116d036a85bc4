// Stand-in for the Mapbox maps SDK (a native renderer that cannot load on the JVM): only the members this app calls.
package com.mapbox.mapboxsdk.style.expressions;

import android.graphics.Color;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A style expression: an operator with arguments, kept as a tree. toArray()/toString() give the
 * style-spec JSON form, and evaluate() computes the value for one feature (enough of the operators
 * for filters and data-driven values; unknown operators give null).
 */
public class Expression {
    private final String operator;
    private final Expression[] arguments;

    Expression() {
        operator = null;
        arguments = null;
    }

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public Object[] toArray() {
        List<Object> array = new ArrayList<>();
        array.add(operator);
        if (arguments != null) for (Expression argument : arguments) array.add(valueOf(argument));
        return array.toArray();
    }

    static Object valueOf(Expression e) {
        if (e instanceof ExpressionLiteral) return ((ExpressionLiteral) e).toValue();
        return e.toArray();
    }

    @Override public String toString() {
        return new Gson().toJson(toArray());
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Arrays.deepEquals(toArray(), ((Expression) o).toArray());
    }

    @Override public int hashCode() {
        return Arrays.deepHashCode(toArray());
    }

    // ---- literals and colours ----

    public static Expression literal(Number number) { return new ExpressionLiteral(number); }

    public static Expression literal(String string) { return new ExpressionLiteral(string); }

    public static Expression literal(boolean bool) { return new ExpressionLiteral(bool); }

    public static Expression literal(Object object) {
        if (object instanceof Expression) return (Expression) object;
        return new ExpressionLiteral(object);
    }

    public static Expression color(int color) {
        return rgba(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    public static Expression rgb(Number red, Number green, Number blue) {
        return new Expression("rgb", literal(red), literal(green), literal(blue));
    }

    public static Expression rgba(Number red, Number green, Number blue, Number alpha) {
        return new Expression("rgba", literal(red), literal(green), literal(blue), literal(alpha));
    }

    public static Expression toColor(Expression input) { return new Expression("to-color", input); }

    public static Expression toRgba(Expression color) { return new Expression("to-rgba", color); }

    // ---- decisions ----

    public static Expression eq(Expression a, Expression b) { return new Expression("==", a, b); }

    public static Expression eq(Expression a, String b) { return eq(a, literal(b)); }

    public static Expression eq(Expression a, Number b) { return eq(a, literal(b)); }

    public static Expression eq(Expression a, boolean b) { return eq(a, literal(b)); }

    public static Expression neq(Expression a, Expression b) { return new Expression("!=", a, b); }

    public static Expression neq(Expression a, String b) { return neq(a, literal(b)); }

    public static Expression neq(Expression a, Number b) { return neq(a, literal(b)); }

    public static Expression gt(Expression a, Expression b) { return new Expression(">", a, b); }

    public static Expression gt(Expression a, Number b) { return gt(a, literal(b)); }

    public static Expression gte(Expression a, Expression b) { return new Expression(">=", a, b); }

    public static Expression gte(Expression a, Number b) { return gte(a, literal(b)); }

    public static Expression lt(Expression a, Expression b) { return new Expression("<", a, b); }

    public static Expression lt(Expression a, Number b) { return lt(a, literal(b)); }

    public static Expression lte(Expression a, Expression b) { return new Expression("<=", a, b); }

    public static Expression lte(Expression a, Number b) { return lte(a, literal(b)); }

    public static Expression all(Expression... input) { return new Expression("all", input); }

    public static Expression any(Expression... input) { return new Expression("any", input); }

    public static Expression not(Expression input) { return new Expression("!", input); }

    public static Expression not(boolean input) { return not(literal(input)); }

    public static Expression switchCase(Expression... input) { return new Expression("case", input); }

    public static Expression match(Expression... input) { return new Expression("match", input); }

    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Expression> args = new ArrayList<>();
        args.add(input);
        for (Stop stop : stops) {
            args.add(literal(stop.input));
            args.add(literal(stop.output));
        }
        args.add(defaultOutput);
        return match(args.toArray(new Expression[0]));
    }

    public static Expression coalesce(Expression... input) { return new Expression("coalesce", input); }

    public static Expression in(Expression needle, Expression haystack) { return new Expression("in", needle, haystack); }

    public static Expression in(Number needle, Expression haystack) { return in(literal(needle), haystack); }

    public static Expression in(String needle, Expression haystack) { return in(literal(needle), haystack); }

    // ---- feature data ----

    public static Expression get(String key) { return get(literal(key)); }

    public static Expression get(Expression key) { return new Expression("get", key); }

    public static Expression get(String key, Expression object) { return new Expression("get", literal(key), object); }

    public static Expression has(String key) { return has(literal(key)); }

    public static Expression has(Expression key) { return new Expression("has", key); }

    public static Expression properties() { return new Expression("properties"); }

    public static Expression geometryType() { return new Expression("geometry-type"); }

    public static Expression id() { return new Expression("id"); }

    public static Expression zoom() { return new Expression("zoom"); }

    public static Expression length(Expression input) { return new Expression("length", input); }

    public static Expression at(Expression index, Expression array) { return new Expression("at", index, array); }

    // ---- ramps and scales ----

    public static Stop stop(Object stop, Object value) { return new Stop(stop, value); }

    public static Interpolator linear() { return new Interpolator("linear"); }

    public static Interpolator exponential(Number base) { return new Interpolator("exponential", literal(base)); }

    public static Interpolator cubicBezier(Number x1, Number y1, Number x2, Number y2) {
        return new Interpolator("cubic-bezier", literal(x1), literal(y1), literal(x2), literal(y2));
    }

    public static Expression interpolate(Interpolator interpolation, Expression number, Stop... stops) {
        List<Expression> args = new ArrayList<>(Arrays.asList(interpolation, number));
        for (Stop stop : stops) {
            args.add(literal(stop.input));
            args.add(literal(stop.output));
        }
        return new Expression("interpolate", args.toArray(new Expression[0]));
    }

    public static Expression step(Expression input, Expression defaultOutput, Stop... stops) {
        List<Expression> args = new ArrayList<>(Arrays.asList(input, defaultOutput));
        for (Stop stop : stops) {
            args.add(literal(stop.input));
            args.add(literal(stop.output));
        }
        return new Expression("step", args.toArray(new Expression[0]));
    }

    public static Expression step(Number input, Expression defaultOutput, Stop... stops) {
        return step(literal(input), defaultOutput, stops);
    }

    // ---- strings and numbers ----

    public static Expression concat(Expression... input) { return new Expression("concat", input); }

    public static Expression concat(String... input) {
        Expression[] args = new Expression[input.length];
        for (int i = 0; i < input.length; i++) args[i] = literal(input[i]);
        return concat(args);
    }

    public static Expression upcase(Expression string) { return new Expression("upcase", string); }

    public static Expression downcase(Expression string) { return new Expression("downcase", string); }

    public static Expression string(Expression... input) { return new Expression("string", input); }

    public static Expression number(Expression... input) { return new Expression("number", input); }

    public static Expression bool(Expression... input) { return new Expression("boolean", input); }

    public static Expression toNumber(Expression... input) { return new Expression("to-number", input); }

    public static Expression toString(Expression input) { return new Expression("to-string", input); }

    public static Expression toBool(Expression input) { return new Expression("to-boolean", input); }

    public static Expression sum(Expression... numbers) { return new Expression("+", numbers); }

    public static Expression product(Expression... numbers) { return new Expression("*", numbers); }

    public static Expression subtract(Expression a, Expression b) { return new Expression("-", a, b); }

    public static Expression division(Expression a, Expression b) { return new Expression("/", a, b); }

    public static Expression mod(Expression a, Expression b) { return new Expression("%", a, b); }

    public static Expression round(Expression number) { return new Expression("round", number); }

    public static Expression image(Expression input) { return new Expression("image", input); }

    public static Expression numberFormat(Expression number, NumberFormatOption... options) {
        return new Expression("number-format", number, optionsObject(options));
    }

    public static Expression numberFormat(Number number, NumberFormatOption... options) {
        return numberFormat(literal(number), options);
    }

    public static Expression format(FormatEntry... formatEntries) {
        List<Expression> args = new ArrayList<>();
        for (FormatEntry entry : formatEntries) {
            args.add(entry.text);
            args.add(optionsObject(entry.options));
        }
        return new Expression("format", args.toArray(new Expression[0]));
    }

    public static FormatEntry formatEntry(Expression text, FormatOption... formatOptions) {
        return new FormatEntry(text, formatOptions);
    }

    public static FormatEntry formatEntry(String text, FormatOption... formatOptions) {
        return new FormatEntry(literal(text), formatOptions);
    }

    private static Expression optionsObject(Option[] options) {
        java.util.LinkedHashMap<String, Object> map = new java.util.LinkedHashMap<>();
        if (options != null) for (Option option : options) map.put(option.type, valueOf(option.value));
        return new ExpressionLiteral(map);
    }

    /** Parses the style-spec JSON form of an expression. */
    public static Expression raw(String rawExpression) {
        return fromJson(JsonParser.parseString(rawExpression));
    }

    static Expression fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return new ExpressionLiteral(null);
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.size() > 0 && array.get(0).isJsonPrimitive() && array.get(0).getAsJsonPrimitive().isString()) {
                String op = array.get(0).getAsString();
                if (op.equals("literal") && array.size() == 2) return new ExpressionLiteral(plain(array.get(1)));
                Expression[] args = new Expression[array.size() - 1];
                for (int i = 1; i < array.size(); i++) args[i - 1] = fromJson(array.get(i));
                return new Expression(op, args);
            }
            return new ExpressionLiteral(plain(array));
        }
        return new ExpressionLiteral(plain(json));
    }

    /** Converts JSON to plain Java values (Number, String, Boolean, Object[], Map). */
    public static Object plain(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return p.getAsDouble();
            return p.getAsString();
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            Object[] out = new Object[array.size()];
            for (int i = 0; i < out.length; i++) out[i] = plain(array.get(i));
            return out;
        }
        java.util.LinkedHashMap<String, Object> map = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) map.put(e.getKey(), plain(e.getValue()));
        return map;
    }

    // ---- evaluation ----

    /** The value of this expression for the feature at the zoom level, or null when unknown. */
    public Object evaluate(Feature feature, double zoom) {
        String op = operator;
        Expression[] a = arguments == null ? new Expression[0] : arguments;
        JsonObject props = feature == null ? null : feature.properties();
        switch (op) {
            case "get": {
                Object key = a[0].evaluate(feature, zoom);
                if (a.length > 1) {
                    Object obj = a[1].evaluate(feature, zoom);
                    return obj instanceof Map ? ((Map<?, ?>) obj).get(String.valueOf(key)) : null;
                }
                return props == null || !props.has(String.valueOf(key)) ? null : plain(props.get(String.valueOf(key)));
            }
            case "has": return props != null && props.has(String.valueOf(a[0].evaluate(feature, zoom)));
            case "!has": return props == null || !props.has(String.valueOf(a[0].evaluate(feature, zoom)));
            case "properties": return props == null ? null : plain(props);
            case "id": return feature == null ? null : feature.id();
            case "geometry-type": return feature == null || feature.geometry() == null ? null : feature.geometry().type();
            case "zoom": return zoom;
            case "==": case "!=": case "<": case "<=": case ">": case ">=": {
                Object l = operand(a[0], a[1], feature, zoom), r = a[1].evaluate(feature, zoom);
                int c = compare(l, r);
                switch (op) {
                    case "==": return c == 0;
                    case "!=": return c != 0;
                    case "<": return c != Integer.MIN_VALUE && c < 0 && c != 2;
                    case "<=": return c != Integer.MIN_VALUE && c <= 0;
                    case ">": return c != Integer.MIN_VALUE && c > 0 && c != 2;
                    default: return c != Integer.MIN_VALUE && c >= 0 && c != 2;
                }
            }
            case "!": return !Boolean.TRUE.equals(a[0].evaluate(feature, zoom));
            case "all":
                for (Expression e : a) if (!Boolean.TRUE.equals(e.evaluate(feature, zoom))) return false;
                return true;
            case "any":
                for (Expression e : a) if (Boolean.TRUE.equals(e.evaluate(feature, zoom))) return true;
                return false;
            case "in": case "!in": {
                boolean found = false;
                if (a.length == 2 && !(a[0] instanceof ExpressionLiteral && legacyKey(a[0], feature))) {
                    Object needle = a[0].evaluate(feature, zoom), hay = a[1].evaluate(feature, zoom);
                    if (hay instanceof Object[]) for (Object o : (Object[]) hay) found |= compare(needle, o) == 0;
                    else if (hay instanceof String && needle != null) found = ((String) hay).contains(String.valueOf(needle));
                } else {
                    Object value = operand(a[0], a.length > 1 ? a[1] : null, feature, zoom);
                    for (int i = 1; i < a.length; i++) found |= compare(value, a[i].evaluate(feature, zoom)) == 0;
                }
                return op.equals("in") == found;
            }
            case "match": {
                Object input = a[0].evaluate(feature, zoom);
                for (int i = 1; i + 1 < a.length; i += 2) {
                    Object label = a[i].evaluate(feature, zoom);
                    boolean hit = false;
                    if (label instanceof Object[]) for (Object o : (Object[]) label) hit |= compare(input, o) == 0;
                    else hit = compare(input, label) == 0;
                    if (hit) return a[i + 1].evaluate(feature, zoom);
                }
                return a[a.length - 1].evaluate(feature, zoom);
            }
            case "case":
                for (int i = 0; i + 1 < a.length; i += 2)
                    if (Boolean.TRUE.equals(a[i].evaluate(feature, zoom))) return a[i + 1].evaluate(feature, zoom);
                return a[a.length - 1].evaluate(feature, zoom);
            case "coalesce":
                for (Expression e : a) {
                    Object v = e.evaluate(feature, zoom);
                    if (v != null) return v;
                }
                return null;
            // These return the first non-null argument unchanged, without checking its type, and
            // to-color does not parse a colour string. The renderer instead tries the arguments in
            // order until one has the asserted type, and to-color converts strings into colours.
            case "string": case "number": case "boolean": case "to-color":
                for (Expression e : a) {
                    Object v = e.evaluate(feature, zoom);
                    if (v != null) return v;
                }
                return null;
            case "to-number": {
                Object v = a[0].evaluate(feature, zoom);
                if (v instanceof Number) return ((Number) v).doubleValue();
                if (v instanceof Boolean) return (Boolean) v ? 1.0 : 0.0;
                try { return v == null ? 0.0 : Double.parseDouble(String.valueOf(v)); } catch (NumberFormatException e) { return null; }
            }
            case "to-string": return text(a[0].evaluate(feature, zoom));
            case "to-boolean": {
                Object v = a[0].evaluate(feature, zoom);
                return v != null && !Boolean.FALSE.equals(v) && !"".equals(v) && !(v instanceof Number && ((Number) v).doubleValue() == 0);
            }
            case "concat": {
                StringBuilder sb = new StringBuilder();
                for (Expression e : a) sb.append(text(e.evaluate(feature, zoom)));
                return sb.toString();
            }
            case "upcase": return text(a[0].evaluate(feature, zoom)).toUpperCase(Locale.ROOT);
            case "downcase": return text(a[0].evaluate(feature, zoom)).toLowerCase(Locale.ROOT);
            case "+": case "*": {
                double acc = op.equals("+") ? 0 : 1;
                for (Expression e : a) {
                    Double d = number(e.evaluate(feature, zoom));
                    if (d == null) return null;
                    acc = op.equals("+") ? acc + d : acc * d;
                }
                return acc;
            }
            case "-": case "/": case "%": {
                Double x = number(a[0].evaluate(feature, zoom));
                if (a.length == 1) return x == null ? null : -x;
                Double y = number(a[1].evaluate(feature, zoom));
                if (x == null || y == null) return null;
                return op.equals("-") ? x - y : op.equals("/") ? x / y : x % y;
            }
            case "round": {
                Double x = number(a[0].evaluate(feature, zoom));
                // Math.round rounds halves upward, so -2.5 gives -2.0 here, while the style spec
                // rounds halves away from zero and gives -3.
                return x == null ? null : (double) Math.round(x);
            }
            case "step": {
                Double x = number(a[0].evaluate(feature, zoom));
                Object out = a[1].evaluate(feature, zoom);
                for (int i = 2; i + 1 < a.length; i += 2) {
                    Double s = number(a[i].evaluate(feature, zoom));
                    if (x != null && s != null && x >= s) out = a[i + 1].evaluate(feature, zoom);
                }
                return out;
            }
            case "interpolate": {
                Double x = number(a[1].evaluate(feature, zoom));
                if (x == null || a.length < 4) return null;
                Double s0 = number(a[2].evaluate(feature, zoom));
                Object v0 = a[3].evaluate(feature, zoom);
                if (s0 == null || x <= s0) return v0;
                for (int i = 4; i + 1 < a.length; i += 2) {
                    Double s1 = number(a[i].evaluate(feature, zoom));
                    Object v1 = a[i + 1].evaluate(feature, zoom);
                    if (s1 != null && x <= s1) {
                        Double n0 = number(v0), n1 = number(v1);
                        // Outputs that are not numbers, such as colours, are not blended here: the
                        // lower stop's value comes back unchanged, whereas the renderer
                        // interpolates colours between stops.
                        if (n0 == null || n1 == null || s1.equals(s0)) return v0;
                        double t = (x - s0) / (s1 - s0);
                        Expression[] kind = a[0].arguments;
                        // Only an exponential interpolator changes t. A cubic-bezier interpolator
                        // falls through to the linear t here, unlike the renderer, which follows
                        // the curve.
                        if ("exponential".equals(a[0].operator) && kind != null && kind.length > 0) {
                            double base = number(kind[0].evaluate(feature, zoom));
                            if (base != 1) t = (Math.pow(base, x - s0) - 1) / (Math.pow(base, s1 - s0) - 1);
                        }
                        return n0 + (n1 - n0) * t;
                    }
                    s0 = s1;
                    v0 = v1;
                }
                return v0;
            }
            case "rgb": case "rgba": {
                Double r = number(a[0].evaluate(feature, zoom)), g = number(a[1].evaluate(feature, zoom)),
                    b = number(a[2].evaluate(feature, zoom));
                Double al = a.length > 3 ? number(a[3].evaluate(feature, zoom)) : Double.valueOf(1);
                if (r == null || g == null || b == null || al == null) return null;
                return Color.argb((int) Math.round(al * 255), r.intValue(), g.intValue(), b.intValue());
            }
            // Operators that the builders above can produce but that have no case here, such as
            // length, at, image, format, number-format and to-rgba, evaluate to null, though the
            // renderer computes them.
            default: return null;
        }
    }

    /** In legacy filters ["==", "key", value] the first operand names a property. */
    private static Object operand(Expression first, Expression second, Feature feature, double zoom) {
        if (first instanceof ExpressionLiteral && legacyKey(first, feature)) {
            String key = (String) ((ExpressionLiteral) first).literal;
            if (key.equals("$type")) return feature == null || feature.geometry() == null ? null
                : feature.geometry().type().replace("Multi", "");
            if (key.equals("$id")) return feature == null ? null : feature.id();
            JsonObject props = feature == null ? null : feature.properties();
            return props == null || !props.has(key) ? null : plain(props.get(key));
        }
        return first.evaluate(feature, zoom);
    }

    private static boolean legacyKey(Expression e, Feature feature) {
        Object v = ((ExpressionLiteral) e).literal;
        if (!(v instanceof String)) return false;
        String key = (String) v;
        return key.startsWith("$") || (feature != null && feature.properties() != null && feature.properties().has(key));
    }

    /** 0 equal, negative/positive ordered, 2 unequal but unordered, MIN_VALUE incomparable. */
    private static int compare(Object l, Object r) {
        if (l == null || r == null) return l == r ? 0 : 2;
        Double ln = l instanceof Number ? ((Number) l).doubleValue() : null;
        Double rn = r instanceof Number ? ((Number) r).doubleValue() : null;
        if (ln != null && rn != null) return Double.compare(ln, rn);
        if (l instanceof String && r instanceof String) return ((String) l).compareTo((String) r);
        if (l.equals(r)) return 0;
        return ln != null || rn != null ? 2 : Integer.MIN_VALUE;
    }

    private static Double number(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : null;
    }

    private static String text(Object v) {
        if (v == null) return "";
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !Double.isInfinite((Double) v))
            return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    // ---- nested types ----

    /** A literal value; arrays and objects are wrapped in "literal" when written out. */
    public static class ExpressionLiteral extends Expression {
        protected final Object literal;

        public ExpressionLiteral(Object object) {
            if (object instanceof Integer || object instanceof Float || object instanceof Long || object instanceof Short)
                object = ((Number) object).doubleValue();
            this.literal = object;
        }

        public Object toValue() {
            if (literal instanceof Object[] || literal instanceof Map) return new Object[] {"literal", literal};
            return literal;
        }

        @Override public Object[] toArray() { return new Object[] {"literal", literal}; }

        @Override public Object evaluate(Feature feature, double zoom) { return literal; }

        @Override public String toString() {
            return literal instanceof String ? "\"" + literal + "\"" : new Gson().toJson(toValue());
        }
    }

    public static class Stop {
        public final Object input;
        public final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }

    public static class Interpolator extends Expression {
        Interpolator(String operator, Expression... arguments) { super(operator, arguments); }
    }

    public static class Option {
        final String type;
        final Expression value;

        Option(String type, Expression value) {
            this.type = type;
            this.value = value;
        }
    }

    public static class FormatOption extends Option {
        FormatOption(String type, Expression value) { super(type, value); }

        public static FormatOption formatFontScale(double scale) { return new FormatOption("font-scale", literal(scale)); }

        public static FormatOption formatFontScale(Expression scale) { return new FormatOption("font-scale", scale); }

        public static FormatOption formatTextFont(String[] fontStack) { return new FormatOption("text-font", literal((Object) fontStack)); }

        public static FormatOption formatTextFont(Expression fontStack) { return new FormatOption("text-font", fontStack); }

        public static FormatOption formatTextColor(int color) { return new FormatOption("text-color", color(color)); }

        public static FormatOption formatTextColor(Expression color) { return new FormatOption("text-color", color); }
    }

    public static class NumberFormatOption extends Option {
        NumberFormatOption(String type, Expression value) { super(type, value); }

        public static NumberFormatOption locale(String locale) { return new NumberFormatOption("locale", literal(locale)); }

        public static NumberFormatOption currency(String currency) { return new NumberFormatOption("currency", literal(currency)); }

        public static NumberFormatOption minFractionDigits(int digits) { return new NumberFormatOption("min-fraction-digits", literal(digits)); }

        public static NumberFormatOption maxFractionDigits(int digits) { return new NumberFormatOption("max-fraction-digits", literal(digits)); }
    }

    public static class FormatEntry {
        public final Expression text;
        public final FormatOption[] options;

        public FormatEntry(Expression text, FormatOption[] options) {
            this.text = text;
            this.options = options;
        }
    }
}
