/*
 * Wraps a native pen-input engine. Configuration goes in through setConfig, setListener and
 * enableGestures. Ink goes in point by point through penDown, penMove and penUp, or as whole
 * strokes through addStroke and addStrokes. Results come back through field, gestureType and
 * gestureStrokes. Every instance method forwards nativePtr to a static styluscoreJNI entry; other
 * wrappers pass as their pointers via getCPtr, strings cross as UTF-8 byte arrays, and returned
 * native objects come back as new owning wrappers. Failures are read through failed, errorCode and
 * errorString, since this layer throws no exceptions of its own.
 */
package com.zensatro.stylus.core;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class InputMethod
{
	/**
	 * These are the codes returned by errorCode() and accepted by errorCodeToString. They run
	 * consecutively from 0, with 0 for NoError.
	 */
	public static final class Error
	{
		public static final int NoError = 0;
		public static final int CannotLoadEngine = 1;
		public static final int CannotInitializeEngine = 2;
		public static final int MissingCertificate = 3;
		public static final int MissingConfig = 4;
		public static final int UnsuitableConfig = 5;
		public static final int CannotLoadRes = 6;
		public static final int MissingAkRes = 7;
		public static final int UnsuitableAkRes = 8;
		public static final int MalformedInput = 9;
		public static final int CannotStartThread = 10;
	}
	
	/**
	 * These are bit flags for enableGestures, disableGestures and gestureSet, combined with |. For
	 * example, SpaceGesture | ReturnGesture is 1 | 4 = 5. AllGestures is 4095, which has all
	 * twelve low bits set and so includes bit 11, a bit no named flag here uses.
	 */
	public static final class Gesture
	{
		public static final int NoGestures = 0;
		public static final int SpaceGesture = (1 << 0);
		public static final int BackspaceGesture = (1 << 1);
		public static final int ReturnGesture = (1 << 2);
		public static final int SingleTapGesture = (1 << 3);
		public static final int InsertGesture = (1 << 4);
		public static final int JoinGesture = (1 << 5);
		public static final int EraseGesture = (1 << 6);
		public static final int SelectionGesture = (1 << 7);
		public static final int OverwriteGesture = (1 << 8);
		public static final int DashGestures = (1 << 9);
		public static final int UnderlineGesture = (1 << 10);
		public static final int AllGestures = 4095;
	}
	
	/**
	 * These are bit flags reported by gestureType(), and they use a different layout from Gesture.
	 * Space is bit 0 in Gesture but 1 << 9 = 512 here, so a value from one class must not be
	 * tested against the other. SingleTap and JoinLink are declared out of bit order, but each
	 * constant is still a distinct bit.
	 */
	public static final class GestureType
	{
		public static final int NotAGesture = 0;
		public static final int StrikeThrough = (1 << 0);
		public static final int ScratchOut = (1 << 1);
		public static final int VerticalCut = (1 << 2);
		public static final int JoinLink = (1 << 4);
		public static final int SingleTap = (1 << 3);
		public static final int Selection = (1 << 5);
		public static final int Overwrite = (1 << 6);
		public static final int PigTail = (1 << 7);
		public static final int Backspace = (1 << 8);
		public static final int Space = (1 << 9);
		public static final int Return = (1 << 10);
		public static final int Underline = (1 << 11);
	}

	/**
	 * Setting owns to true makes delete release the native object, and every public constructor
	 * passes true.
	 */
	protected InputMethod(long pointer, boolean owns)
	{
		this.nativePtr = pointer;
		memoryOwned = owns;
	}
	
	protected static long getCPtr(InputMethod o)
	{
		return (o == null) ? 0 : o.nativePtr;
	}
	
	@Override
	protected void finalize()
	{
		delete();
	}
	
	/**
	 * The method is synchronized, so two delete calls, or one from the finalizer, cannot both
	 * release the pointer. memoryOwned is cleared before the native delete and nativePtr is zeroed
	 * after it, so any later call does nothing.
	 */
	public synchronized void delete()
	{
		if (nativePtr != 0)
		{
			if (memoryOwned)
			{
				memoryOwned = false;
				
				styluscoreJNI.delete_InputMethod(nativePtr);
			}
			nativePtr = 0;
		}
	}
	
	public InputMethod()
	{
		this(styluscoreJNI.new_InputMethod__SWIG_0(), true);
	}
	
	public InputMethod(String engine)
	{
		this(newNativeHandle(engine), true);
	}

	/**
	 * The encoding lives in a static helper because Java requires this(...) to be the first
	 * statement of a constructor, so no try/catch can come before it there.
	 */
	private static long newNativeHandle(String engine)
	{
		byte[] b = null;
		try
		{
			// UTF-8 is a charset every Java platform must support, so the catch branch does not
			// run in practice. A null engine fails earlier, with NullPointerException from
			// getBytes.
			b = engine.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return styluscoreJNI.new_InputMethod__SWIG_1(b);
	}
	
	/**
	 * gestures is a Gesture bit mask, so SpaceGesture | BackspaceGesture (1 | 2 = 3) passes both
	 * flags in one call.
	 */
	public void enableGestures(int gestures)
	{
		styluscoreJNI.InputMethod_enableGestures(nativePtr, this, gestures);
	}
	
	public void disableGestures(int gestures)
	{
		styluscoreJNI.InputMethod_disableGestures(nativePtr, this, gestures);
	}
	
	public int gestureSet()
	{
		return styluscoreJNI.InputMethod_gestureSet(nativePtr, this);
	}
	
	public void setListener(InputMethodListener listener)
	{
		styluscoreJNI.InputMethod_setListener(nativePtr, this, InputMethodListener.getCPtr(listener), listener);
	}
	
	public void setConfig(InputMethodConfig config)
	{
		styluscoreJNI.InputMethod_setConfig(nativePtr, this, InputMethodConfig.getCPtr(config), config);
	}
	
	public InputMethodConfig config()
	{
		return new InputMethodConfig(styluscoreJNI.InputMethod_config(nativePtr, this), true);
	}
	
	public void penDown()
	{
		styluscoreJNI.InputMethod_penDown(nativePtr, this);
	}
	
	public void penMove(Point p)
	{
		styluscoreJNI.InputMethod_penMove(nativePtr, this, Point.getCPtr(p), p);
	}
	
	public void penUp()
	{
		styluscoreJNI.InputMethod_penUp(nativePtr, this);
	}
	
	public void penAbort()
	{
		styluscoreJNI.InputMethod_penAbort(nativePtr, this);
	}
	
	public void addStroke(InkItem stroke)
	{
		styluscoreJNI.InputMethod_addStroke(nativePtr, this, InkItem.getCPtr(stroke), stroke);
	}
	
	public void addStrokes(List<InkItem> nativeStrokes)
	{
		// The caller's list is copied element by element into a native list wrapper. Unlike
		// InkTag.mapped, nothing is written back into the caller's list afterwards.
		ListInkItem li = new ListInkItem(nativeStrokes);
		int size = nativeStrokes.size();
		for (int i = 0; i < size; i++)
		{
			li.native_add(nativeStrokes.get(i));
		}
		styluscoreJNI.InputMethod_addStrokes(nativePtr, this, ListInkItem.getCPtr(li), li);
	}
	
	public void setFlowMarker(int index)
	{
		styluscoreJNI.InputMethod_setFlowMarker(nativePtr, this, index);
	}
	
	public void setField(InkField field)
	{
		styluscoreJNI.InputMethod_setField(nativePtr, this, InkField.getCPtr(field), field);
	}
	
	public InkField field()
	{
		return new InkField(styluscoreJNI.InputMethod_field(nativePtr, this), true);
	}
	
	public boolean contains(Point point)
	{
		return styluscoreJNI.InputMethod_contains(nativePtr, this, Point.getCPtr(point), point);
	}
	
	public String name()
	{
		String name = null;
		try
		{
			// The native name arrives as UTF-8 bytes and is decoded into a Java String. On the
			// encoding error, which cannot occur, null would be returned.
			name = new String(styluscoreJNI.InputMethod_name(nativePtr, this), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return name;
	}
	
	/**
	 * g is a Gesture flag, not a GestureType value, and the two use different bit layouts.
	 */
	public static String gestureName(int g)
	{
		String name = null;
		try
		{
			name = new String(styluscoreJNI.InputMethod_gestureName(g), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return name;
	}
	
	public static String gestureTypeName(int t)
	{
		String name = null;
		try
		{
			name = new String(styluscoreJNI.InputMethod_gestureTypeName(t), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return name;
	}
	
	/**
	 * The result is a ListInkItem built with owns true over the returned native list, exposed
	 * through the List interface.
	 */
	public List<InkItem> gestureStrokes()
	{
		return new ListInkItem(styluscoreJNI.InputMethod_gestureStrokes(nativePtr, this), true);
	}
	
	public int gestureType()
	{
		return styluscoreJNI.InputMethod_gestureType(nativePtr, this);
	}
	
	public void waitIdle()
	{
		styluscoreJNI.InputMethod_waitIdle(nativePtr, this);
	}
	
	public void waitReco()
	{
		styluscoreJNI.InputMethod_waitReco(nativePtr, this);
	}
	
	/**
	 * Each default gesture method passes the stack field and a position or selection to native
	 * code, and returns the result as a new owning InkField. A null argument is sent as pointer 0.
	 */
	public InkField defaultSpaceGesture(InkField stack)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultSpaceGesture(nativePtr, this, InkField.getCPtr(stack), stack), true);
	}
	
	public InkField defaultBackspaceGesture(InkField stack)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultBackspaceGesture(nativePtr, this, InkField.getCPtr(stack), stack), true);
	}
	
	public InkField defaultReturnGesture(InkField stack, InkLocation cursor)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultReturnGesture(nativePtr, this, InkField.getCPtr(stack), stack, InkLocation.getCPtr(cursor), cursor), true);
	}
	
	public InkField defaultSingleTapGesture(InkField stack, InkLocation pos)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultSingleTapGesture(nativePtr, this, InkField.getCPtr(stack), stack, InkLocation.getCPtr(pos), pos), true);
	}
	
	public InkField defaultInsertGesture(InkField stack, InkLocation pos, boolean containsBreakLine)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultInsertGesture__SWIG_0(nativePtr, this, InkField.getCPtr(stack), stack, InkLocation.getCPtr(pos), pos, containsBreakLine), true);
	}
	
	/**
	 * This overload calls a separate native entry that takes no containsBreakLine, so that value
	 * is left to the native side.
	 */
	public InkField defaultInsertGesture(InkField stack, InkLocation pos)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultInsertGesture__SWIG_1(nativePtr, this, InkField.getCPtr(stack), stack, InkLocation.getCPtr(pos), pos), true);
	}
	
	public InkField defaultJoinGesture(InkField stack, InkLocation pos, float joinArea)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultJoinGesture__SWIG_0(nativePtr, this, InkField.getCPtr(stack), stack, InkLocation.getCPtr(pos), pos, joinArea), true);
	}
	
	/**
	 * As with the insert overloads, leaving out joinArea selects the native entry that takes no
	 * area.
	 */
	public InkField defaultJoinGesture(InkField stack, InkLocation pos)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultJoinGesture__SWIG_1(nativePtr, this, InkField.getCPtr(stack), stack, InkLocation.getCPtr(pos), pos), true);
	}
	
	public InkField defaultEraseGesture(InkField stack, InkRange stackSelection, boolean containsBreakLine)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultEraseGesture__SWIG_0(nativePtr, this, InkField.getCPtr(stack), stack, InkRange.getCPtr(stackSelection), stackSelection, containsBreakLine), true);
	}
	
	public InkField defaultEraseGesture(InkField stack, InkRange stackSelection)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultEraseGesture__SWIG_1(nativePtr, this, InkField.getCPtr(stack), stack, InkRange.getCPtr(stackSelection), stackSelection), true);
	}
	
	public InkField defaultOverwriteGesture(InkField stack, InkRange stackSelection)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultOverwriteGesture(nativePtr, this, InkField.getCPtr(stack), stack, InkRange.getCPtr(stackSelection), stackSelection), true);
	}
	
	public InkField defaultSelectionGesture(InkField stack, InkRange stackSelection)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultSelectionGesture(nativePtr, this, InkField.getCPtr(stack), stack, InkRange.getCPtr(stackSelection), stackSelection), true);
	}
	
	public InkField defaultUnderlineGesture(InkField stack, InkRange stackSelection)
	{
		return new InkField(styluscoreJNI.InputMethod_defaultUnderlineGesture(nativePtr, this, InkField.getCPtr(stack), stack, InkRange.getCPtr(stackSelection), stackSelection), true);
	}
	
	/**
	 * failed, errorCode and errorString only read the native error state. The Java layer never
	 * turns that state into an exception.
	 */
	public boolean failed()
	{
		return styluscoreJNI.InputMethod_failed(nativePtr, this);
	}
	
	public int errorCode()
	{
		return styluscoreJNI.InputMethod_errorCode(nativePtr, this);
	}
	
	public String errorString()
	{
		String msg = null;
		try
		{
			msg = new String(styluscoreJNI.InputMethod_errorString(nativePtr, this), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return msg;
	}
	
	public static String errorCodeToString(int errorCode)
	{
		String msg = null;
		try
		{
			msg = new String(styluscoreJNI.InputMethod_errorCodeToString(errorCode), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * userParams is passed to native code as a plain Object with no conversion, together with the
	 * listener's native pointer.
	 */
	public void penUpWithUserParams(Object userParams, InkItemParamListener listener)
	{
		styluscoreJNI.InputMethod_penUpWithUserParams(nativePtr, this, userParams, InkItemParamListener.getCPtr(listener), listener);
	}
	
	/**
	 * Builds a new native object from rhs's native object, and this wrapper owns it. A null rhs is
	 * passed as pointer 0.
	 */
	public InputMethod(InputMethod rhs)
	{
		this(styluscoreJNI.new_InputMethod__SWIG_2(InputMethod.getCPtr(rhs), rhs), true);
	}
	
	// Pointer to the actual instance of the C++ object.
	private long nativePtr;
	protected boolean memoryOwned;
}
