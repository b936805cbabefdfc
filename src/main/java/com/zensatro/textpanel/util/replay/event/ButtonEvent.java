/*
 * Holds one recorded command line rather than a touch. Parsing reads a timestamp, a command name
 * and pairs of class name and string value, and turns each pair into an object through that
 * class's String constructor. serialize writes these pieces out again, and getText exposes the
 * first argument of configuration commands for the loader's text list. If any argument cannot be
 * built, the event is marked invalid, and dispatch only logs it.
 */
package com.zensatro.textpanel.util.replay.event;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ButtonEvent extends ReplayEvent {

    private static final String LOG_TAG = ButtonEvent.class.getSimpleName();

    private String name;
    /**
     * One slot per class/value pair; a slot stays null when its argument could not be built.
     */
    private Object args[];
    private long timestamp;
    /**
     * Cleared by parseFields when any argument fails; dispatch checks it first.
     */
    private boolean valid;

    /**
     * Scale and offsets are zero because command lines carry no coordinates. The base constructor
     * calls parseFields before this constructor's body runs, so these fields must not get
     * initializers, which would overwrite the parsed values.
     */
    public ButtonEvent(String line) {
        super(line, 0, 0 , 0 , 0);
    }

    @Override
    protected void parseFields(String line, String delimiter, float scale, int offsetY, int lineY,
            int offsetX) {
        String [] tokens = line.split(delimiter);
        int i;
        valid = true;
        timestamp = Long.parseLong(tokens[0]);
        name = tokens[2];
        // Tokens: 0 timestamp, 1 not read here, 2 name, then class/value pairs; e.g.
        // "1200,0,configure,java.lang.String,en" has 5 tokens, giving one argument built as new
        // String("en").
        args = new Object[(tokens.length - 3) / 2];
        for (i = 3; i < tokens.length; i+=2) {
            final String className = tokens[i];
            final String param = tokens[i+1];
            Object arg = null;
            try {
                Class<?> clazz = Class.forName(className);
                Constructor<?> constructor = clazz.getConstructor(String.class);
                arg = constructor.newInstance(param);
            } catch (ClassNotFoundException e) {
                Log.e(LOG_TAG, "Argument type not found : " + className);
                valid = false;
            } catch (NoSuchMethodException e) {
                Log.e(LOG_TAG, "No String constructor for argument type : " + className);
                valid = false;
            } catch (InstantiationException e) {
                Log.e(LOG_TAG, "Error create argument type " + className + " with string " + param);
                valid = false;
            } catch (IllegalAccessException e) {
                valid = false;
                Log.e(LOG_TAG, "Error create argument type " + className + " with string " + param);
            } catch (InvocationTargetException e) {
                Log.e(LOG_TAG, "Error create argument type " + className + " with string " + param);
                valid = false;
            }
            // Pair starts 3, 5, 7 map to slots 0, 1, 2.
            args[((i - 3) / 2)] = arg;
        }
    }
    
    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public Point getPoint() {
        // No coordinates; SampleReplayView.onTouchPoint ignores null, so no mark is drawn.
        return null;
    }

    @Override
    public void dispatch(View view) {
        if ( !valid ) {
            Log.e(LOG_TAG, "Invalid event to execute : " + name + " at " + timestamp);
        } else {
            // Builds the argument signature from the argument classes; Integer maps to int.class
            // because a lookup with Integer.class does not match a method declared with an int
            // parameter.
            Class<?> parameterTypes[] = new Class[args.length];
            String parameterStr = "";
            for ( int i = 0; i < parameterTypes.length; i++ ) {
                parameterTypes[i] = args[i].getClass();
                if ( !parameterStr.isEmpty() ) {
                    parameterStr += ",";
                }
                parameterStr += args[i].getClass().toString();
                if ( args[i].getClass() == Integer.class ) {
                    // Change the signature of methods to be invoked via reflection
                    // Method with primitive types cannot be obtained with Object types in the signature
                    Integer intValue = (Integer) args[i];
                    args[i] = intValue;
                    parameterTypes[i] = int.class;
                }
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public String serialize(int format) {
        String str = "";

        final String fieldDelimiter = Delimiters.delimiterFor(format);

        str += timestamp;
        str += fieldDelimiter;
        str += name;
        for (Object arg : args) {
            str += fieldDelimiter;
            // Class.toString() is "class " plus the qualified name; dropping the prefix leaves the
            // name Class.forName accepts when parsing.
            str += arg.getClass().toString().substring("class ".length());
            str += fieldDelimiter;
            str += arg.toString();
        }

        // The "#!" prefix makes EventParser.parseLine skip this line as metadata when a tik file
        // is read back.
        if (format == ReplayEvent.EV_FORMAT_TIK) {
            str = "#!" + str;
        }
        
        return str;
    }

    @Override
    public String getText() {
        // Only configure and configureLanguage carry text, their first argument; parseTikLines
        // keeps the non-empty results.
        return name.compareTo("configureLanguage") == 0 || name.compareTo("configure") == 0 ? (args.length == 0 ? "" : args[0].toString()) : ""; 
    }
    
}
