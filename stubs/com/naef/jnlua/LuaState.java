// Stand-in for JNLua's LuaState over LuaJ: the Lua 5.1 C-API value stack, registry and calls the game glue uses.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class LuaState {
    /** Pseudo-index of the registry, as in Lua 5.1. */
    public static final int REGISTRYINDEX = -10000;

    private final Globals globals = JsePlatform.standardGlobals();
    private final LuaTable registry = new LuaTable();
    /** Free reference numbers and the next new one, per table that ref was used on. */
    private final Map<LuaValue, Deque<Integer>> freeRefs = new IdentityHashMap<>();
    private final Map<LuaValue, Integer> nextRef = new IdentityHashMap<>();
    /** The value stack; the current frame starts at base (index 1 is stack[base]). */
    private final List<LuaValue> stack = new ArrayList<>();
    private int base;

    public LuaState() {
    }

    // ---- stack access

    private int position(int index) {
        int p = index > 0 ? base + index - 1 : stack.size() + index;
        return index != 0 && index > REGISTRYINDEX && p >= base && p < stack.size() ? p : -1;
    }

    /**
     * Only the registry pseudo-index is mapped here: other pseudo-indices such as LUA_GLOBALSINDEX
     * (-10002) read as nil, unlike Lua 5.1, which gives the globals table for that one.
     */
    private LuaValue value(int index) {
        if (index == REGISTRYINDEX) {
            return registry;
        }
        int p = position(index);
        return p < 0 ? LuaValue.NIL : stack.get(p);
    }

    private void push(LuaValue value) {
        stack.add(value == null ? LuaValue.NIL : value);
    }

    private LuaValue popValue() {
        LuaValue v = value(-1);
        pop(1);
        return v;
    }

    public int getTop() {
        return stack.size() - base;
    }

    public void setTop(int index) {
        int size = index >= 0 ? base + index : stack.size() + index + 1;
        while (stack.size() > size && stack.size() > base) {
            stack.remove(stack.size() - 1);
        }
        while (stack.size() < size) {
            stack.add(LuaValue.NIL);
        }
    }

    public void pop(int count) {
        setTop(-count - 1);
    }

    public void pushValue(int index) {
        push(value(index));
    }

    public void pushInteger(int n) {
        push(LuaValue.valueOf(n));
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushBoolean(boolean b) {
        push(LuaValue.valueOf(b));
    }

    public void pushJavaFunction(JavaFunction function) {
        push(new JavaFunctionAdapter(function));
    }

    public void newTable() {
        push(new LuaTable());
    }

    // ---- type checks and conversions

    public LuaType type(int index) {
        return LuaType.values()[value(index).type()];
    }

    public boolean isFunction(int index) {
        return value(index).isfunction();
    }

    /** A string or a number as a string; null for any other value or no value. */
    public String toString(int index) {
        LuaValue v = value(index);
        return v.isstring() ? v.tojstring() : null;
    }

    /** A number or numeric string as an int; 0 otherwise. */
    public int toInteger(int index) {
        LuaValue n = value(index).tonumber();
        return n.isnil() ? 0 : n.toint();
    }

    public boolean toBoolean(int index) {
        return value(index).toboolean();
    }

    public int checkInteger(int index) {
        LuaValue n = value(index).tonumber();
        if (n.isnil()) {
            throw badArgument(index, LuaType.NUMBER);
        }
        return n.toint();
    }

    public void checkType(int index, LuaType type) {
        if (type(index) != type) {
            throw badArgument(index, type);
        }
    }

    /**
     * The message leaves out the function name, unlike luaL_argerror, which writes messages such
     * as bad argument #1 to 'f' (number expected, got nil).
     */
    private LuaRuntimeException badArgument(int index, LuaType expected) {
        return new LuaRuntimeException("bad argument #" + index + " (" + expected.name().toLowerCase()
                + " expected, got " + value(index).typename() + ")");
    }

    // ---- tables, globals, registry

    public void getField(int index, String key) {
        push(value(index).get(key));
    }

    /** t[key] = top value, popped; t is the table at index. */
    public void setField(int index, String key) {
        LuaValue table = value(index);
        table.set(key, popValue());
    }

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    public void setGlobal(String name) {
        globals.set(name, popValue());
    }

    /** Pushes t[key] of the table at index without metamethods. */
    public void rawGet(int index, int key) {
        push(value(index).rawget(key));
    }

    /** Pops the top value into a new slot of the table at index and returns its number; nil gives -1. */
    public int ref(int index) {
        LuaValue table = value(index);
        LuaValue v = popValue();
        if (v.isnil()) {
            return -1;
        }
        Deque<Integer> free = freeRefs.get(table);
        int ref;
        if (free != null && !free.isEmpty()) {
            ref = free.pop();
        } else {
            Integer next = nextRef.get(table);
            ref = next == null ? 1 : next;
            nextRef.put(table, ref + 1);
        }
        table.rawset(ref, v);
        return ref;
    }

    /** Frees a slot made by ref; a free, unused or negative number is left alone. */
    public void unref(int index, int ref) {
        // A slot that is already free is ignored here, unlike luaL_unref in Lua 5.1, which would
        // put its number on the free list a second time.
        LuaValue table = value(index);
        if (ref <= 0 || table.rawget(ref).isnil()) {
            return;
        }
        table.rawset(ref, LuaValue.NIL);
        Deque<Integer> free = freeRefs.get(table);
        if (free == null) {
            free = new ArrayDeque<>();
            freeRefs.put(table, free);
        }
        free.push(ref);
    }

    /**
     * luaL_register: reuses package.loaded[module] or the global table of that name, or makes one,
     * puts each function in it under its name and leaves the table on the stack.
     */
    public void register(String module, NamedJavaFunction[] functions) {
        LuaValue loaded = globals.get("package").get("loaded");
        LuaValue table = loaded.get(module);
        if (!table.istable()) {
            table = globals.get(module);
            if (!table.istable()) {
                table = new LuaTable();
                globals.set(module, table);
            }
            loaded.set(module, table);
        }
        for (NamedJavaFunction function : functions) {
            table.set(function.getName(), new JavaFunctionAdapter(function));
        }
        push(table);
    }

    // ---- loading and calling

    /** Compiles a chunk and pushes it as a function. */
    public void load(String chunk, String chunkName) {
        try {
            push(globals.load(chunk, chunkName));
        } catch (LuaError e) {
            throw new LuaRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Pops the function and its nargs arguments, calls it and pushes nresults results (all of
     * them when negative, padded with nil); a Lua error becomes a LuaRuntimeException.
     */
    public void call(int nargs, int nresults) {
        int fnPos = stack.size() - nargs - 1;
        if (fnPos < base) {
            throw new LuaRuntimeException("stack holds no function and " + nargs + " arguments");
        }
        LuaValue function = stack.get(fnPos);
        LuaValue[] args = stack.subList(fnPos + 1, stack.size()).toArray(new LuaValue[nargs]);
        stack.subList(fnPos, stack.size()).clear();
        Varargs results;
        try {
            results = function.invoke(LuaValue.varargsOf(args));
        } catch (LuaError e) {
            throw new LuaRuntimeException(e.getMessage(), e);
        }
        int count = nresults < 0 ? results.narg() : nresults;
        for (int i = 1; i <= count; i++) {
            push(results.arg(i));
        }
    }

    /** A Java function seen from Lua: a fresh frame holds its arguments at 1..n. */
    private final class JavaFunctionAdapter extends VarArgFunction {
        private final JavaFunction function;

        JavaFunctionAdapter(JavaFunction function) {
            this.function = function;
            this.name = function instanceof NamedJavaFunction ? ((NamedJavaFunction) function).getName() : null;
        }

        @Override
        public Varargs invoke(Varargs args) {
            int savedBase = base;
            int savedSize = stack.size();
            base = savedSize;
            for (int i = 1; i <= args.narg(); i++) {
                push(args.arg(i));
            }
            try {
                int count = function.invoke(LuaState.this);
                LuaValue[] results = new LuaValue[Math.max(count, 0)];
                for (int i = 0; i < results.length; i++) {
                    results[i] = value(-results.length + i);
                }
                return LuaValue.varargsOf(results);
            } catch (LuaError e) {
                throw e;
            } catch (LuaRuntimeException e) {
                throw new LuaError(e.getMessage());
            } catch (RuntimeException e) {
                throw new LuaError(e);
            } finally {
                stack.subList(savedSize, stack.size()).clear();
                base = savedBase;
            }
        }
    }
}
