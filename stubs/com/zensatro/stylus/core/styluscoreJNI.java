/*
 * Maps each wrapper handle to a plain Java model object in one static concurrent table. put issues
 * handles from a counter that starts at 1, so 0 is never a live handle and serves as the null
 * other in the equality checks. get throws IllegalStateException for a handle that was never
 * issued or was already freed, and each delete_ member with a body drops its entry through free.
 * Values passing in or out are mostly copied, so a wrapper and the engine do not share one object.
 * Path_elementAt and Candidate_segments are exceptions: they lend a handle to the owner's own
 * object, which the owner records and drops when it is freed.
 */
package com.zensatro.stylus.core;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.zensatro.stylus.core.InkModel.Box;
import com.zensatro.stylus.core.InkModel.Chars;
import com.zensatro.stylus.core.InkModel.Field;
import com.zensatro.stylus.core.InkModel.Item;
import com.zensatro.stylus.core.InkModel.Location;
import com.zensatro.stylus.core.InkModel.Range;

/**
 * Stand-in for the recognition engine's native bridge (the native library StylusCore can't be
 * had). Plain Java: each handle names a Java object of InkModel in a thread-safe table. The members
 * that the jobs reach work on those objects; members that no job reaches stay declared native, as
 * in a real bridge.
 * <p>
 * Licence: applying a configuration checks its certificate. Without one the engine reports
 * MissingCertificate (3); any bytes are refused with code 10, which the app reads as an expired
 * certificate. The stand-in holds no key and can load none, so every configuration fails, the
 * engine stays unconfigured and recognizes nothing: pen input is dropped and no listener is called.
 */
public class styluscoreJNI {
	private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<Long, Object>();
	private static final AtomicLong NEXT = new AtomicLong();
	static final int CERTIFICATE_REFUSED = 10;

	private static long put(Object value) {
		final long handle = NEXT.incrementAndGet();
		HANDLES.put(handle, value);
		return handle;
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(long handle) {
		final Object value = HANDLES.get(handle);
		if (value == null)
			throw new IllegalStateException("StylusCore stand-in: no object for handle " + handle);
		return (T) value;
	}

	private static void free(long handle) {
		final Object value = HANDLES.remove(handle);
		if (value instanceof InkModel.Path)
			freeLent(((InkModel.Path) value).lent);
		else if (value instanceof InkModel.Candidate)
			freeLent(((InkModel.Candidate) value).lent);
	}

	private static void freeLent(Map<Object, Long> lent) {
		synchronized (lent) {
			for (final Long handle : lent.values())
				HANDLES.remove(handle);
			lent.clear();
		}
	}

	/** A handle the owner keeps: the wrapper does not own it, it is freed with the owner. */
	private static long lend(Map<Object, Long> lent, Object value) {
		synchronized (lent) {
			Long handle = lent.get(value);
			if (handle == null) {
				handle = put(value);
				lent.put(value, handle);
			}
			return handle;
		}
	}

	private static String text(byte[] utf8) {
		return new String(utf8, StandardCharsets.UTF_8);
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/** Values compare by content; a null other is never equal. */
	private static boolean equal(long handle, long otherHandle) {
		return otherHandle != 0 && get(handle).equals(get(otherHandle));
	}

	private static <T> List<T> list(long handle) {
		return get(handle);
	}

	/** A copy of a model value, as the native side copies values it hands out or takes in. */
	private static Object copy(Object value) {
		if (value instanceof InkModel.Segment)
			return ((InkModel.Segment) value).copy();
		if (value instanceof InkModel.Candidate)
			return ((InkModel.Candidate) value).copy();
		if (value instanceof Field)
			return ((Field) value).copy();
		if (value instanceof Range)
			return ((Range) value).copy();
		if (value instanceof Box)
			return ((Box) value).copy();
		return value;
	}

	private static <T> List<T> copies(long handle) {
		return copies(styluscoreJNI.<T>list(handle));
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> copies(List<T> values) {
		final List<T> copies = new ArrayList<T>();
		for (final T value : values)
			copies.add((T) copy(value));
		return copies;
	}

	private static long putCopy(Object value) {
		return put(copy(value));
	}

	private static void addCopy(long list, long element) {
		list(list).add(copy(get(element)));
	}

	private static long at(long list, int index) {
		return putCopy(list(list).get(index));
	}

	// Engine

	/** The engine: its configuration, licence state, gestures, field and listener. */
	static final class Engine {
		final boolean isolated;
		Map<String, Object> config = newConfig();
		boolean configured;
		int errorCode;
		String errorString = "";
		int gestures;
		Field field = new Field();
		Object listener;

		Engine(boolean isolated) {
			this.isolated = isolated;
		}
	}

	private static Map<String, Object> newConfig() {
		final Map<String, Object> config = new LinkedHashMap<String, Object>();
		config.put("resources", new ArrayList<String>());
		config.put("lexicon", new ArrayList<String>());
		return config;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> copyConfig(Map<String, Object> from) {
		final Map<String, Object> config = new LinkedHashMap<String, Object>(from);
		config.put("resources", new ArrayList<String>((List<String>) from.get("resources")));
		config.put("lexicon", new ArrayList<String>((List<String>) from.get("lexicon")));
		return config;
	}

	private static Map<String, Object> config(long handle) {
		return get(handle);
	}

	public final static long new_CursiveInputMethod__SWIG_0() {
		return put(new Engine(false));
	}

	public final static long new_IsolatedInputMethod__SWIG_0() {
		return put(new Engine(true));
	}

	public final static long CursiveInputMethod_SWIGUpcast(long handle) {
		return handle;
	}

	public final static long IsolatedInputMethod_SWIGUpcast(long handle) {
		return handle;
	}

	public final static void delete_CursiveInputMethod(long handle) {
		free(handle);
	}

	public final static void delete_IsolatedInputMethod(long handle) {
		free(handle);
	}

	public final static void delete_InputMethod(long handle) {
		free(handle);
	}

	public final static long new_InputMethodListener__SWIG_0() {
		return put(new Object());
	}

	public final static void delete_InputMethodListener(long handle) {
		free(handle);
	}

	public final static void InputMethod_setListener(long handle, InputMethod im, long listenerHandle, InputMethodListener listener) {
		final Engine engine = get(handle);
		synchronized (engine) {
			engine.listener = listener;
		}
	}

	public final static void InputMethod_disableGestures(long handle, InputMethod im, int gestures) {
		final Engine engine = get(handle);
		synchronized (engine) {
			engine.gestures &= ~gestures;
		}
	}

	public final static void InputMethod_enableGestures(long handle, InputMethod im, int gestures) {
		final Engine engine = get(handle);
		synchronized (engine) {
			engine.gestures |= gestures;
		}
	}

	public final static long InputMethod_config(long handle, InputMethod im) {
		final Engine engine = get(handle);
		synchronized (engine) {
			return put(copyConfig(engine.config));
		}
	}

	/**
	 * Applies a configuration after the licence check. No key is held, so the check refuses every
	 * certificate and the engine stays unconfigured.
	 */
	public final static void InputMethod_setConfig(long handle, InputMethod im, long configHandle, InputMethodConfig config) {
		final Engine engine = get(handle);
		final Map<String, Object> applied = copyConfig(config(configHandle));
		synchronized (engine) {
			engine.config = applied;
			engine.configured = false;
			if (applied.get("certificate") == null) {
				engine.errorCode = InputMethod.Error.MissingCertificate;
				engine.errorString = "missing certificate";
			} else {
				engine.errorCode = CERTIFICATE_REFUSED;
				engine.errorString = "certificate refused for product " + applied.get("productID");
			}
		}
	}

	public final static boolean InputMethod_failed(long handle, InputMethod im) {
		final Engine engine = get(handle);
		synchronized (engine) {
			return engine.errorCode != InputMethod.Error.NoError;
		}
	}

	public final static int InputMethod_errorCode(long handle, InputMethod im) {
		final Engine engine = get(handle);
		synchronized (engine) {
			return engine.errorCode;
		}
	}

	public final static byte[] InputMethod_errorString(long handle, InputMethod im) {
		final Engine engine = get(handle);
		synchronized (engine) {
			return utf8(engine.errorString);
		}
	}

	public final static long InputMethod_field(long handle, InputMethod im) {
		final Engine engine = get(handle);
		synchronized (engine) {
			return putCopy(engine.field);
		}
	}

	/** The field is kept as given; an unconfigured engine recognizes none of its pending strokes. */
	public final static void InputMethod_setField(long handle, InputMethod im, long fieldHandle, InkField field) {
		final Engine engine = get(handle);
		final Field copy = ((Field) get(fieldHandle)).copy();
		synchronized (engine) {
			engine.field = copy;
		}
	}

	/** Pen input reaches only a configured engine; this one never is. */
	public final static void InputMethod_penDown(long handle, InputMethod im) {
		get(handle);
	}

	public final static void InputMethod_addStroke(long handle, InputMethod im, long strokeHandle, InkItem stroke) {
		get(handle);
	}

	public final static void InputMethod_penUp(long handle, InputMethod im) {
		get(handle);
	}

	/** No gesture is ever recognized, so there are no gesture strokes and the type is NotAGesture. */
	public final static long InputMethod_gestureStrokes(long handle, InputMethod im) {
		get(handle);
		return put(new ArrayList<Item>());
	}

	public final static int InputMethod_gestureType(long handle, InputMethod im) {
		get(handle);
		return InputMethod.GestureType.NotAGesture;
	}

	public final static long InputMethod_defaultEraseGesture__SWIG_0(long handle, InputMethod im, long fieldHandle, InkField field, long rangeHandle, InkRange range, boolean a6) {
		final java.util.HashMap<Item, Item> erased = new java.util.HashMap<Item, Item>();
		final Field source = get(fieldHandle);
		for (final Item item : source.items())
			if (((Range) get(rangeHandle)).items.contains(item))
				erased.put(item, null);
		return put(source.rebuilt(erased));
	}

	/** The default overwrite re-recognizes the new ink, which an unconfigured engine does not do. */
	public final static void InputMethodListener_overwriteGesture(long handle, InputMethodListener listener, long imHandle, InputMethod im, long rangeHandle, InkRange range) {
		get(imHandle);
	}

	// Configuration

	public final static long new_InputMethodConfig__SWIG_0() {
		return put(newConfig());
	}

	public final static void delete_InputMethodConfig(long handle) {
		free(handle);
	}

	private static void set(long handle, String key, Object value) {
		final Map<String, Object> config = config(handle);
		synchronized (config) {
			config.put(key, value);
		}
	}

	@SuppressWarnings("unchecked")
	private static void add(long handle, String key, byte[] value) {
		final Map<String, Object> config = config(handle);
		synchronized (config) {
			((List<String>) config.get(key)).add(text(value));
		}
	}

	public final static void InputMethodConfig_setProductID(long handle, InputMethodConfig config, int productID) {
		set(handle, "productID", productID);
	}

	public final static void InputMethodConfig_setLocale(long handle, InputMethodConfig config, byte[] locale) {
		set(handle, "locale", text(locale));
	}

	public final static void InputMethodConfig_setSpeedQualityCompromise(long handle, InputMethodConfig config, int value) {
		set(handle, "speedQualityCompromise", value);
	}

	public final static void InputMethodConfig_setCandidateListSize(long handle, InputMethodConfig config, int rank, long size) {
		set(handle, "candidateListSize" + rank, size);
	}

	public final static void InputMethodConfig_setFreezeTimeout(long handle, InputMethodConfig config, int ms) {
		set(handle, "freezeTimeout", ms);
	}

	public final static void InputMethodConfig_setUnfreezeWordCount(long handle, InputMethodConfig config, int count) {
		set(handle, "unfreezeWordCount", count);
	}

	public final static void InputMethodConfig_setCoordinateResolution(long handle, InputMethodConfig config, float resolution) {
		set(handle, "coordinateResolution", resolution);
	}

	public final static void InputMethodConfig_setStrictAlienCharacters(long handle, InputMethodConfig config, boolean strict) {
		set(handle, "strictAlienCharacters", strict);
	}

	public final static void InputMethodConfig_setPrefixRecognition(long handle, InputMethodConfig config, boolean prefix) {
		set(handle, "prefixRecognition", prefix);
	}

	public final static void InputMethodConfig_addResource(long handle, InputMethodConfig config, byte[] path) {
		add(handle, "resources", path);
	}

	public final static void InputMethodConfig_addLexiconEntry(long handle, InputMethodConfig config, byte[] word) {
		add(handle, "lexicon", word);
	}

	public final static void InputMethodConfig_setCertificate(long handle, InputMethodConfig config, byte[] certificate) {
		set(handle, "certificate", certificate == null ? null : certificate.clone());
	}

	// Ink items

	private static long item(int type, long rectHandle, int n) {
		return put(new Item(type, ((Box) get(rectHandle)).copy(), null, 0, 0, n));
	}

	public final static long InkItem_createStroke(long pathHandle, Path path, long startHandle, VoTimeStamp start, long endHandle, VoTimeStamp end) {
		return put(Item.stroke((InkModel.Path) get(pathHandle), (Long) get(startHandle), (Long) get(endHandle)));
	}

	public final static long InkItem_createCharBox(long rectHandle, Rect rect) {
		return item(InkModel.CHAR_BOX, rectHandle, 0);
	}

	public final static long InkItem_createGuideBox(long rectHandle, Rect rect) {
		return item(InkModel.GUIDE_BOX, rectHandle, 0);
	}

	public final static long InkItem_createStringHolder(int length) {
		return put(new Item(InkModel.STRING_HOLDER, null, null, 0, 0, length));
	}

	public final static long InkItem_createFlowMarker(int marker) {
		return put(new Item(InkModel.FLOW_MARKER, null, null, 0, 0, marker));
	}

	public final static boolean InkItem_is(long handle, InkItem item, int type) {
		return ((Item) get(handle)).type == type;
	}

	public final static long InkItem_boundingRect(long handle, InkItem item) {
		return put(((Item) get(handle)).bounds());
	}

	public final static long InkItem_barycenter(long handle, InkItem item) {
		return put(((Item) get(handle)).barycenter());
	}

	public final static long InkItem_path(long handle, InkItem item) {
		return put(((Item) get(handle)).path());
	}

	public final static boolean InkItem_nativeEquals(long handle, InkItem item, long otherHandle, InkItem other) {
		return equal(handle, otherHandle);
	}

	public final static int InkItem_hashCode(long handle, InkItem item) {
		return get(handle).hashCode();
	}

	public final static void delete_InkItem(long handle) {
		free(handle);
	}

	// Geometry and time

	public final static long new_Rect__SWIG_0() {
		return put(new Box(0, 0, 0, 0));
	}

	public final static long new_Rect__SWIG_1(float x, float y, float width, float height) {
		return put(new Box(x, y, x + width, y + height));
	}

	public final static float Rect_x(long handle, Rect rect) {
		return ((Box) get(handle)).left;
	}

	public final static float Rect_left(long handle, Rect rect) {
		return ((Box) get(handle)).left;
	}

	public final static float Rect_top(long handle, Rect rect) {
		return ((Box) get(handle)).top;
	}

	public final static float Rect_right(long handle, Rect rect) {
		return ((Box) get(handle)).right;
	}

	public final static float Rect_bottom(long handle, Rect rect) {
		return ((Box) get(handle)).bottom;
	}

	public final static boolean Rect_nativeEquals(long handle, Rect rect, long otherHandle, Rect other) {
		return equal(handle, otherHandle);
	}

	public final static int Rect_hashCode(long handle, Rect rect) {
		return get(handle).hashCode();
	}

	public final static void delete_Rect(long handle) {
		free(handle);
	}

	public final static float Point_x(long handle, Point point) {
		return ((float[]) get(handle))[0];
	}

	public final static float Point_y(long handle, Point point) {
		return ((float[]) get(handle))[1];
	}

	public final static boolean Point_nativeEquals(long handle, Point point, long otherHandle, Point other) {
		return otherHandle != 0 && Arrays.equals((float[]) get(handle), (float[]) get(otherHandle));
	}

	public final static int Point_hashCode(long handle, Point point) {
		return Arrays.hashCode((float[]) get(handle));
	}

	public final static void delete_Point(long handle) {
		free(handle);
	}

	public final static long new_Path__SWIG_0() {
		return put(new InkModel.Path());
	}

	public final static void Path_startAt__SWIG_1(long handle, Path path, float x, float y) {
		final InkModel.Path p = get(handle);
		synchronized (p) {
			p.points.clear();
			p.points.add(new float[] { x, y });
		}
	}

	public final static void Path_lineTo__SWIG_1(long handle, Path path, float x, float y) {
		final InkModel.Path p = get(handle);
		synchronized (p) {
			p.points.add(new float[] { x, y });
		}
	}

	public final static int Path_elementCount(long handle, Path path) {
		return ((InkModel.Path) get(handle)).points.size();
	}

	public final static long Path_elementAt(long handle, Path path, int index) {
		final InkModel.Path p = get(handle);
		return lend(p.lent, p.points.get(index));
	}

	public final static void delete_Path(long handle) {
		free(handle);
	}

	public final static long new_Transform__SWIG_0() {
		return put(new InkModel.Transform());
	}

	public final static void Transform_translate(long handle, Transform transform, float dx, float dy) {
		final InkModel.Transform t = get(handle);
		synchronized (t) {
			t.tx += dx;
			t.ty += dy;
		}
	}

	public final static void delete_Transform(long handle) {
		free(handle);
	}

	public final static long new_VoTimeStamp__SWIG_1() {
		return put(System.currentTimeMillis());
	}

	public final static long new_VoTimeStamp__SWIG_2(long ms) {
		return put(ms);
	}

	public final static long VoTimeStamp_milliseconds(long handle, VoTimeStamp stamp) {
		return (Long) get(handle);
	}

	public final static void delete_VoTimeStamp(long handle) {
		free(handle);
	}

	// Ranges, locations, layout and tags

	public final static long new_InkRange__SWIG_0() {
		return put(new Range());
	}

	public final static long new_InkRange__SWIG_1(long itemHandle, InkItem item) {
		return put(new Range(Arrays.asList((Item) get(itemHandle))));
	}

	public final static void InkRange_append(long handle, InkRange range, long otherHandle, InkRange other) {
		final Range r = get(handle);
		final List<Item> more = new ArrayList<Item>(((Range) get(otherHandle)).items);
		synchronized (r) {
			r.append(more);
		}
	}

	public final static boolean InkRange_has(long handle, InkRange range, int type) {
		return ((Range) get(handle)).has(type);
	}

	public final static long InkRange_substracted(long handle, InkRange range, long otherHandle, InkRange other) {
		return put(((Range) get(handle)).substracted((Range) get(otherHandle)));
	}

	public final static boolean InkRange_intersects(long handle, InkRange range, long otherHandle, InkRange other) {
		return ((Range) get(handle)).intersects((Range) get(otherHandle));
	}

	public final static long InkRange_boundingRect(long handle, InkRange range) {
		return put(((Range) get(handle)).bounds());
	}

	/** The place before the first item, or after the last one; no item where there are none. */
	private static long location(List<Item> items, boolean after) {
		return put(new Location(items.isEmpty() ? null : items.get(after ? items.size() - 1 : 0), after));
	}

	public final static long InkRange_begin(long handle, InkRange range) {
		return location(((Range) get(handle)).items, false);
	}

	public final static void delete_InkRange(long handle) {
		free(handle);
	}

	public final static void delete_InkLocation(long handle) {
		free(handle);
	}

	public final static void InkLayout_setGuidelines(long handle, InkLayout layout, float guidelines) {
		((InkModel.Layout) get(handle)).guidelines = guidelines;
	}

	public final static void InkLayout_setMidlineShift(long handle, InkLayout layout, float shift) {
		((InkModel.Layout) get(handle)).midlineShift = shift;
	}

	public final static void InkLayout_setModifiers(long handle, InkLayout layout, int modifiers) {
		((InkModel.Layout) get(handle)).modifiers = modifiers;
	}

	public final static int InkLayout_modifiers(long handle, InkLayout layout) {
		return ((InkModel.Layout) get(handle)).modifiers;
	}

	public final static void delete_InkLayout(long handle) {
		free(handle);
	}

	public final static long new_InkTag__SWIG_1(int name, long rangeHandle, InkRange range) {
		return put(new InkModel.Tag(name, ((Range) get(rangeHandle)).copy()));
	}

	public final static void delete_InkTag(long handle) {
		free(handle);
	}

	// Candidates

	private static InkModel.Candidate candidate(long handle) {
		return get(handle);
	}

	public final static long new_Candidate__SWIG_0() {
		return put(new InkModel.Candidate());
	}

	public final static byte[] Candidate_label(long handle, Candidate candidate) {
		return utf8(candidate(handle).label);
	}

	public final static void Candidate_setLabel(long handle, Candidate candidate, byte[] label) {
		candidate(handle).label = text(label);
	}

	public final static void Candidate_setResemblanceScore(long handle, Candidate candidate, float score) {
		candidate(handle).score = score;
	}

	public final static void Candidate_append(long handle, Candidate candidate, long segmentHandle, Segment segment) {
		final InkModel.Candidate c = candidate(handle);
		final InkModel.Segment s = ((InkModel.Segment) get(segmentHandle)).copy();
		synchronized (c) {
			c.segments.add(s);
		}
	}

	public final static long Candidate_segments(long handle, Candidate candidate) {
		final InkModel.Candidate c = candidate(handle);
		return lend(c.lent, c.segments);
	}

	public final static boolean Candidate_seamlesslyGraftsTo(long handle, Candidate candidate, long targetHandle, Candidate target) {
		return Chars.graftsSeamlessly(candidate(handle).label, candidate(targetHandle).label);
	}

	public final static boolean Candidate_nativeEquals(long handle, Candidate candidate, long otherHandle, Candidate other) {
		return equal(handle, otherHandle);
	}

	public final static int Candidate_hashCode(long handle, Candidate candidate) {
		return get(handle).hashCode();
	}

	public final static void delete_Candidate(long handle) {
		free(handle);
	}

	// Segments

	private static InkModel.Segment segment(long handle) {
		return get(handle);
	}

	public final static long new_Segment__SWIG_0() {
		return put(new InkModel.Segment());
	}

	public final static long new_Segment__SWIG_1(long handle, Segment segment) {
		return putCopy(segment(handle));
	}

	public final static float Segment_baselineUndefined_get() {
		return InkModel.BASELINE_UNDEFINED;
	}

	public final static long Segment_selectedCandidate(long handle, Segment segment) {
		return putCopy(segment(handle).selectedCandidate());
	}

	public final static int Segment_selectedIndex(long handle, Segment segment) {
		return segment(handle).selected;
	}

	public final static long Segment_candidates(long handle, Segment segment) {
		return put(copies(segment(handle).candidates));
	}

	public final static void Segment_select(long handle, Segment segment, int index) {
		final InkModel.Segment s = segment(handle);
		if (index >= 0 && index < s.candidates.size())
			s.selected = index;
	}

	public final static void Segment_selectLastCandidate(long handle, Segment segment) {
		final InkModel.Segment s = segment(handle);
		s.selected = s.candidates.size() - 1;
	}

	public final static void Segment_append__SWIG_0(long handle, Segment segment, long candidateHandle, Candidate candidate) {
		final InkModel.Candidate c = candidate(candidateHandle).copy();
		segment(handle).candidates.add(c);
	}

	public final static void Segment_append__SWIG_1(long handle, Segment segment, long rangeHandle, InkRange range) {
		segment(handle).range.append(new ArrayList<Item>(((Range) get(rangeHandle)).items));
	}

	public final static long Segment_inkRange(long handle, Segment segment) {
		return putCopy(segment(handle).range);
	}

	public final static long Segment_begin(long handle, Segment segment) {
		return location(segment(handle).range.items, false);
	}

	public final static long Segment_end(long handle, Segment segment) {
		return location(segment(handle).range.items, true);
	}

	public final static long Segment_items(long handle, Segment segment) {
		return put(new ArrayList<Item>(segment(handle).range.items));
	}

	public final static long Segment_segmentsOfType(long handle, Segment segment, int type) {
		final List<InkModel.Segment> found = new ArrayList<InkModel.Segment>();
		segment(handle).segmentsOfType(type, found);
		return put(found);
	}

	public final static float Segment_baseline(long handle, Segment segment) {
		return segment(handle).baseline;
	}

	public final static float Segment_baselineSkew(long handle, Segment segment) {
		return segment(handle).baselineSkew;
	}

	public final static float Segment_midlineShift(long handle, Segment segment) {
		return segment(handle).midlineShift;
	}

	public final static void Segment_setBaseline(long handle, Segment segment, float baseline) {
		segment(handle).baseline = baseline;
	}

	public final static void Segment_setBaselineSkew(long handle, Segment segment, float skew) {
		segment(handle).baselineSkew = skew;
	}

	public final static void Segment_setMidlineShift(long handle, Segment segment, float shift) {
		segment(handle).midlineShift = shift;
	}

	public final static long Segment_timeStamp(long handle, Segment segment) {
		return put(segment(handle).timeStamp());
	}

	/** The segment with its ink moved by the transform. */
	public final static long Segment_mapped(long handle, Segment segment, long transformHandle, Transform transform, long itemsHandle, ListInkItem newItems) {
		return put(fieldOf(segment(handle)).mapped((InkModel.Transform) get(transformHandle)).words().get(0));
	}

	/** The segment on new items: the old items of each type give way, in order, to the new ones. */
	public final static long Segment_rebased(long handle, Segment segment, long itemsHandle, ListInkItem items) {
		final InkModel.Segment s = segment(handle);
		final List<Item> newItems = list(itemsHandle);
		final java.util.HashMap<Item, Item> map = new java.util.HashMap<Item, Item>();
		final Map<Integer, Integer> used = new java.util.HashMap<Integer, Integer>();
		for (final Item old : s.range.items) {
			int k = used.containsKey(old.type) ? used.get(old.type) : 0;
			while (k < newItems.size() && newItems.get(k).type != old.type)
				k++;
			map.put(old, k < newItems.size() ? newItems.get(k) : null);
			used.put(old.type, k + 1);
		}
		final InkModel.Segment rebased = s.rebuilt(map);
		rebased.range = new Range(newItems);
		return put(rebased);
	}

	/**
	 * The segment set in type: in order, each character segment gets a char box from the rects in
	 * place of its ink, its guide boxes kept.
	 */
	public final static long Segment_fontified(long handle, Segment segment, long rectsHandle, ListRect rects, float pageScale, float hwrScale) {
		final InkModel.Segment s = segment(handle).copy();
		final List<Box> boxes = list(rectsHandle);
		final List<InkModel.Segment> chars = new ArrayList<InkModel.Segment>();
		s.segmentsOfType(com.zensatro.stylus.core.Candidate.Type.Character, chars);
		final Range all = new Range();
		for (int i = 0; i < chars.size(); i++) {
			final Range range = new Range();
			if (i < boxes.size())
				range.items.add(new Item(InkModel.CHAR_BOX, boxes.get(i).copy(), null, 0, 0, 0));
			for (final Item item : chars.get(i).range.items)
				if (item.type == InkModel.GUIDE_BOX)
					range.items.add(item);
			chars.get(i).range = range;
			all.append(range.items);
		}
		s.range = all;
		return put(s);
	}

	/** A word of the characters over the items of the segment, on its baseline. */
	private static InkModel.Segment word(InkModel.Segment from, String label, List<InkModel.Segment> chars) {
		final InkModel.Segment word = new InkModel.Segment(com.zensatro.stylus.core.Candidate.Type.Word, label, chars, from.range.items);
		word.baseline = from.baseline;
		word.baselineSkew = from.baselineSkew;
		word.midlineShift = from.midlineShift;
		return word;
	}

	/** A character segment made a word of one character. */
	public final static long Segment_promoted(long handle, Segment segment) {
		final InkModel.Segment s = segment(handle);
		final InkModel.Segment character = s.copy();
		character.type = com.zensatro.stylus.core.Candidate.Type.Character;
		return put(word(s, s.selectedCandidate().label, new ArrayList<InkModel.Segment>(Arrays.asList(character))));
	}

	/** The two segments as one word: their selected characters one after the other. */
	public final static long Segment_grafted(long handle, Segment segment, long otherHandle, Segment other, int a4) {
		final InkModel.Segment first = segment(handle);
		final List<InkModel.Segment> chars = new ArrayList<InkModel.Segment>();
		for (final InkModel.Segment s : Arrays.asList(first, segment(otherHandle)))
			for (final InkModel.Segment c : s.children())
				chars.add(c.copy());
		final InkModel.Segment word = word(first, first.selectedCandidate().label + segment(otherHandle).selectedCandidate().label, chars);
		word.range.append(segment(otherHandle).range.items);
		return put(word);
	}

	/** Splits the characters into those whose ink lies in the range and the others. */
	public final static void Segment_split(long handle, Segment segment, long rangeHandle, InkRange range, long insideHandle, Segment inside, long outsideHandle, Segment outside) {
		final InkModel.Segment s = segment(handle);
		final Range r = get(rangeHandle);
		final java.util.HashMap<Item, Item> notInside = new java.util.HashMap<Item, Item>();
		final java.util.HashMap<Item, Item> notOutside = new java.util.HashMap<Item, Item>();
		for (final Item item : s.range.items)
			(r.items.contains(item) ? notOutside : notInside).put(item, null);
		segment(insideHandle).assign(s.rebuilt(notInside));
		segment(outsideHandle).assign(s.rebuilt(notOutside));
	}

	/** The segment without its unlabelled characters. */
	public final static long Segment_simplified(long handle, Segment segment, long itemsHandle, ListInkItem newItems, long hintsHandle, ListInt newHints) {
		final InkModel.Segment s = segment(handle).copy();
		for (final InkModel.Candidate c : s.candidates)
			for (int i = c.segments.size() - 1; i >= 0; i--)
				if (c.segments.get(i).selectedCandidate().label.isEmpty())
					c.segments.remove(i);
		return put(s);
	}

	public final static boolean Segment_nativeEquals(long handle, Segment segment, long otherHandle, Segment other) {
		return equal(handle, otherHandle);
	}

	public final static int Segment_hashCode(long handle, Segment segment) {
		return get(handle).hashCode();
	}

	public final static void delete_Segment(long handle) {
		free(handle);
	}

	// Fields

	private static Field field(long handle) {
		return get(handle);
	}

	public final static long new_InkField__SWIG_0() {
		return put(new Field());
	}

	public final static void delete_InkField(long handle) {
		free(handle);
	}

	public final static long InkField_fromItemList__SWIG_7(long itemsHandle, ListInkItem items) {
		return put(InkModel.fromItems(styluscoreJNI.<Item>copies(itemsHandle), null));
	}

	public final static long InkField_fromItemList__SWIG_9(long itemsHandle, ListInkItem items, byte[] label, byte[] displayLabel, float startXFrame, float scaleXFrame, float scaleXFrameDisplay) {
		return put(InkModel.fromItems(styluscoreJNI.<Item>copies(itemsHandle), text(label)));
	}

	public final static long InkField_fromItemList__SWIG_12(long itemsHandle, ListInkItem items, byte[] label, byte[] displayLabel) {
		return put(InkModel.fromItems(styluscoreJNI.<Item>copies(itemsHandle), text(label)));
	}

	public final static long InkField_fromItem__SWIG_6(long itemHandle, InkItem item) {
		return put(InkModel.fromItems(Arrays.asList((Item) get(itemHandle)), null));
	}

	public final static long InkField_fromLabel__SWIG_2(byte[] label) {
		return put(InkModel.fromItems(new ArrayList<Item>(), text(label)));
	}

	/** A field whose one word is a copy of the segment. */
	private static Field fieldOf(InkModel.Segment segment) {
		final InkModel.Segment s = segment.copy();
		final Field f = new Field();
		f.root = InkModel.sentence(new ArrayList<InkModel.Segment>(Arrays.asList(s)), s.range.items);
		return f;
	}

	public final static long InkField_fromSegment(long segmentHandle, Segment segment) {
		return put(fieldOf(segment(segmentHandle)));
	}

	public final static long InkField_grafted__SWIG_2(long fieldsHandle, ListInkField fields, int spaces) {
		return put(InkModel.grafted(styluscoreJNI.<Field>copies(fieldsHandle), spaces));
	}

	public final static long InkField_fromParts(long partsHandle, ListInkField parts, long guidesHandle, ListInkItem guides) {
		return put(InkModel.fromParts(styluscoreJNI.<Field>copies(partsHandle), styluscoreJNI.<Item>copies(guidesHandle)));
	}

	public final static long InkField_inkLayout(long handle, InkField field) {
		return put(field(handle).layout.copy());
	}

	public final static void InkField_setInkLayout(long handle, InkField field, long layoutHandle, InkLayout layout) {
		field(handle).layout = ((InkModel.Layout) get(layoutHandle)).copy();
	}

	public final static long InkField_transform(long handle, InkField field) {
		return put(field(handle).transform.copy());
	}

	public final static long InkField_mapped(long handle, InkField field, long transformHandle, Transform transform) {
		return put(field(handle).mapped((InkModel.Transform) get(transformHandle)));
	}

	public final static long InkField_topLevelSegment(long handle, InkField field) {
		return putCopy(field(handle).root);
	}

	public final static long InkField_segments__SWIG_1(long handle, InkField field) {
		return put(copies(field(handle).words()));
	}

	public final static long InkField_items(long handle, InkField field) {
		return put(new ArrayList<Item>(field(handle).items()));
	}

	public final static long InkField_getGuideBoxes(long handle, InkField field) {
		return put(field(handle).ofType(InkModel.GUIDE_BOX));
	}

	public final static long InkField_pendingStrokes(long handle, InkField field) {
		return put(new ArrayList<Item>(field(handle).pending));
	}

	public final static void InkField_setPendingStrokes(long handle, InkField field, long strokesHandle, ListInkItem strokes) {
		final Field f = field(handle);
		final List<Item> items = new ArrayList<Item>(styluscoreJNI.<Item>list(strokesHandle));
		synchronized (f) {
			f.pending.clear();
			f.pending.addAll(items);
		}
	}

	public final static long InkField_tagRange(long handle, InkField field, int name) {
		final Range range = field(handle).tags.get(name);
		return put(range == null ? new Range() : range.copy());
	}

	public final static void InkField_setTag(long handle, InkField field, long tagHandle, InkTag tag) {
		final InkModel.Tag t = get(tagHandle);
		field(handle).tags.put(t.name, t.range.copy());
	}

	public final static long InkField_cutAround(long handle, InkField field, long rangeHandle, InkRange range) {
		return put(InkModel.cutAround(field(handle), (Range) get(rangeHandle)));
	}

	public final static long InkField_formatted(long handle, InkField field, int options) {
		return putCopy(field(handle));
	}

	public final static long InkField_formattedExplicitSpaces(long handle, InkField field, long locationsHandle, ListInkLocation locations, long spacesHandle, ListInt spaces) {
		return put(InkModel.withSpaces(field(handle), styluscoreJNI.<Location>list(locationsHandle), styluscoreJNI.<Integer>list(spacesHandle)));
	}

	// Characters and strings, by Unicode rules

	private static int codePoint(long handle) {
		return (Integer) get(handle);
	}

	public final static long new_Char__SWIG_0() {
		return put(0);
	}

	public final static long Char_unicode(long handle, Char c) {
		return codePoint(handle);
	}

	public final static boolean Char_isNull(long handle, Char c) {
		return codePoint(handle) == 0;
	}

	public final static boolean Char_isSpacing(long handle, Char c) {
		return Chars.isSpacing(codePoint(handle));
	}

	public final static boolean Char_isCJCharacter(long handle, Char c) {
		return Chars.isCJ(codePoint(handle));
	}

	public final static boolean Char_isDigit(long handle, Char c) {
		return Character.isDigit(codePoint(handle));
	}

	public final static boolean Char_isCJKPunctuation(long handle, Char c) {
		return Chars.isCJKPunctuation(codePoint(handle));
	}

	public final static boolean Char_isCJKFullSizeCharacter(long handle, Char c) {
		return Chars.isCJKFullSize(codePoint(handle));
	}

	public final static boolean Char_isThaiLetter(long handle, Char c) {
		return Chars.isThaiLetter(codePoint(handle));
	}

	public final static boolean Char_isThaiDigit(long handle, Char c) {
		return Chars.isThaiDigit(codePoint(handle));
	}

	public final static boolean Char_isThaiPunctuation(long handle, Char c) {
		return Chars.isThaiPunctuation(codePoint(handle));
	}

	public final static void delete_Char(long handle) {
		free(handle);
	}

	/** A string is its code points; a position past either end gives the null character. */
	private static int[] codePoints(long handle) {
		return get(handle);
	}

	public final static long new_VoString__SWIG_3(byte[] value) {
		return put(text(value).codePoints().toArray());
	}

	public final static long VoString_at(long handle, VoString s, int index) {
		final int[] chars = codePoints(handle);
		return put(index >= 0 && index < chars.length ? chars[index] : 0);
	}

	public final static long VoString_firstChar(long handle, VoString s) {
		return VoString_at(handle, s, 0);
	}

	public final static long VoString_lastChar(long handle, VoString s) {
		return VoString_at(handle, s, codePoints(handle).length - 1);
	}

	public final static int VoString_length(long handle, VoString s) {
		return codePoints(handle).length;
	}

	public final static void delete_VoString(long handle) {
		free(handle);
	}

	// Lists: each is a java.util.List of model values, copied in and out

	public final static long new_ListInkField__SWIG_0() {
		return put(new ArrayList<Object>());
	}

	public final static long new_ListInkItem__SWIG_0() {
		return put(new ArrayList<Object>());
	}

	public final static long new_ListInkLocation__SWIG_0() {
		return put(new ArrayList<Object>());
	}

	public final static long new_ListInt__SWIG_0() {
		return put(new ArrayList<Object>());
	}

	public final static long new_ListRect__SWIG_0() {
		return put(new ArrayList<Object>());
	}

	public final static void ListInkField_native_add(long handle, ListInkField list, long element, InkField value) {
		addCopy(handle, element);
	}

	public final static void ListInkItem_native_add(long handle, ListInkItem list, long element, InkItem value) {
		addCopy(handle, element);
	}

	public final static void ListInkLocation_native_add(long handle, ListInkLocation list, long element, InkLocation value) {
		addCopy(handle, element);
	}

	public final static void ListRect_native_add(long handle, ListRect list, long element, Rect value) {
		addCopy(handle, element);
	}

	public final static void ListInt_native_add(long handle, ListInt list, int value) {
		list(handle).add(value);
	}

	public final static int ListCandidate_native_size(long handle, ListCandidate list) {
		return list(handle).size();
	}

	public final static int ListInkField_native_size(long handle, ListInkField list) {
		return list(handle).size();
	}

	public final static int ListInkItem_native_size(long handle, ListInkItem list) {
		return list(handle).size();
	}

	public final static int ListInkLocation_native_size(long handle, ListInkLocation list) {
		return list(handle).size();
	}

	public final static int ListInt_native_size(long handle, ListInt list) {
		return list(handle).size();
	}

	public final static int ListRect_native_size(long handle, ListRect list) {
		return list(handle).size();
	}

	public final static int ListSegment_native_size(long handle, ListSegment list) {
		return list(handle).size();
	}

	public final static long ListCandidate_native_at(long handle, ListCandidate list, int index) {
		return at(handle, index);
	}

	public final static long ListInkField_native_at(long handle, ListInkField list, int index) {
		return at(handle, index);
	}

	public final static long ListInkItem_native_at(long handle, ListInkItem list, int index) {
		return at(handle, index);
	}

	public final static long ListInkLocation_native_at(long handle, ListInkLocation list, int index) {
		return at(handle, index);
	}

	public final static long ListRect_native_at(long handle, ListRect list, int index) {
		return at(handle, index);
	}

	public final static long ListSegment_native_at(long handle, ListSegment list, int index) {
		return at(handle, index);
	}

	public final static int ListInt_native_at(long handle, ListInt list, int index) {
		return (Integer) list(handle).get(index);
	}

	public final static void delete_ListCandidate(long handle) {
		free(handle);
	}

	public final static void delete_ListInkField(long handle) {
		free(handle);
	}

	public final static void delete_ListInkItem(long handle) {
		free(handle);
	}

	public final static void delete_ListInkLocation(long handle) {
		free(handle);
	}

	public final static void delete_ListInt(long handle) {
		free(handle);
	}

	public final static void delete_ListRect(long handle) {
		free(handle);
	}

	public final static void delete_ListSegment(long handle) {
		free(handle);
	}

	// Ink files

	/** An itf writer: the field it writes, and the error of its last write. */
	static final class ItfFile {
		Field field = new Field();
		int errorCode;
	}

	public final static long new_ItfWriter__SWIG_0() {
		return put(new ItfFile());
	}

	public final static void ItfWriter_setField__SWIG_1(long handle, ItfWriter writer, long fieldHandle, InkField field) {
		((ItfFile) get(handle)).field = field(fieldHandle).copy();
	}

	/**
	 * Writes the field as an itf text file: the page, its active box (the ink's bounds), guide line
	 * and guide boxes, one AddStroke block of "x y" lines per stroke, and the text as a comment.
	 */
	public final static void ItfWriter_write(long handle, ItfWriter writer, byte[] path) {
		final ItfFile file = get(handle);
		final Field f = file.field;
		final Box bounds = new Range(f.items()).bounds().united(new Range(f.pending).bounds());
		final StringBuilder sb = new StringBuilder("StartPage\n");
		sb.append(box("AddActiveBox", bounds)).append("SetGuideLines 1 ").append(f.layout.guidelines).append('\n');
		for (final Item box : f.ofType(InkModel.GUIDE_BOX))
			sb.append(box("SetGuideBox", box.box));
		sb.append("#? ").append(f.root.selectedCandidate().label).append('\n');
		final List<Item> strokes = new ArrayList<Item>(f.ofType(InkModel.STROKE));
		strokes.addAll(f.pending);
		for (final Item stroke : strokes) {
			if (stroke.type != InkModel.STROKE || stroke.xy.length == 0)
				continue;
			sb.append("AddStroke\n");
			for (int i = 0; i < stroke.xy.length; i += 2)
				sb.append(stroke.xy[i]).append(' ').append(stroke.xy[i + 1]).append('\n');
		}
		try {
			java.nio.file.Files.write(java.nio.file.Paths.get(text(path)), utf8(sb.toString()));
			file.errorCode = ItfWriter.Error.NoError;
		} catch (java.io.IOException | java.nio.file.InvalidPathException e) {
			file.errorCode = ItfWriter.Error.CannotWrite;
		}
	}

	private static String box(String command, Box box) {
		return command + " " + box.left + " " + box.top + " " + (box.right - box.left) + " " + (box.bottom - box.top) + "\n";
	}

	public final static void delete_ItfWriter(long handle) {
		free(handle);
	}

	// Members that no job reaches
	public final static native int Archive_getByteCount(long a0, Archive a1);
	public final static native byte[] Archive_getBytes(long a0, Archive a1);
	public final static native long Archive_getVersion(long a0, Archive a1);
	public final static native boolean Archive_nativeEquals(long a0, Archive a1, long a2, Archive a3);
	public final static native long Archive_readInkField(long a0, Archive a1, long a2, InkItemParamListener a3);
	public final static native long Archive_readInkItem(long a0, Archive a1, long a2, InkItemParamListener a3);
	public final static native int Archive_readInt(long a0, Archive a1, long a2, InkItemParamListener a3);
	public final static native long Archive_readSegment(long a0, Archive a1, long a2, InkItemParamListener a3);
	public final static native void Archive_setVersion(long a0, Archive a1, long a2);
	public final static native void Archive_writeInkField(long a0, Archive a1, long a2, InkField a3);
	public final static native void Archive_writeInkItem(long a0, Archive a1, long a2, InkItem a3);
	public final static native void Archive_writeInt(long a0, Archive a1, int a2);
	public final static native void Archive_writeSegment(long a0, Archive a1, long a2, Segment a3);
	public final static native long CalcInputMethod_SWIGUpcast(long a0);
	public final static native long CalcInputMethod_solve(long a0, CalcInputMethod a1, long a2, InkField a3, int a4, Object a5, int a6, long a7, Char a8, int a9);
	public final static native int Candidate_flags(long a0, Candidate a1);
	public final static native long Candidate_grafted(long a0, Candidate a1, long a2, Candidate a3, int a4);
	public final static native boolean Candidate_isEmpty(long a0, Candidate a1);
	public final static native boolean Candidate_isLineBreak(long a0, Candidate a1);
	public final static native boolean Candidate_isSpace(long a0, Candidate a1);
	public final static native boolean Candidate_isTab(long a0, Candidate a1);
	public final static native boolean Candidate_isWhitespace(long a0, Candidate a1);
	public final static native long Candidate_mapped(long a0, Candidate a1, long a2, Transform a3, long a4, ListInkItem a5);
	public final static native float Candidate_normalizedRecognitionScore(long a0, Candidate a1);
	public final static native long Candidate_normalized__SWIG_0(long a0, Candidate a1, long a2, InkRange a3, long a4, ListInt a5, boolean a6);
	public final static native long Candidate_normalized__SWIG_1(long a0, Candidate a1, long a2, InkRange a3, long a4, ListInt a5);
	public final static native boolean Candidate_notEquals(long a0, Candidate a1, long a2, Candidate a3);
	public final static native float Candidate_resemblanceScore(long a0, Candidate a1);
	public final static native void Candidate_setFlags(long a0, Candidate a1, int a2);
	public final static native void Candidate_setNormalizedRecognitionScore(long a0, Candidate a1, float a2);
	public final static native void Candidate_setType(long a0, Candidate a1, int a2);
	public final static native long Candidate_simplified(long a0, Candidate a1, long a2, ListInkItem a3, long a4, ListInt a5);
	public final static native void Candidate_split(long a0, Candidate a1, long a2, InkRange a3, long a4, Candidate a5, long a6, Candidate a7, boolean a8);
	public final static native long Candidate_timeShifted(long a0, Candidate a1, long a2);
	public final static native int Candidate_type(long a0, Candidate a1);
	public final static native long Char_PI_get();
	public final static native long Char_absoluteValue_get();
	public final static native long Char_almostEqualTo_get();
	public final static native long Char_asymptoticallyEqualTo_get();
	public final static native int Char_byteCount(long a0, Char a1);
	public final static native long Char_closeSurrounding_get();
	public final static native long Char_dblIntegralSign_get();
	public final static native long Char_dblSurfIntegralSign_get();
	public final static native long Char_degreeSign_get();
	public final static native long Char_divisionSign_get();
	public final static native long Char_divisionSlash_get();
	public final static native long Char_fractionSlash_get();
	public final static native long Char_gestureDownThenLeft_get();
	public final static native long Char_gestureDownThenRight_get();
	public final static native long Char_gestureLeft_get();
	public final static native long Char_gestureRight_get();
	public final static native long Char_greaterThanOrEqualTo_get();
	public final static native long Char_hanFirst_get();
	public final static native boolean Char_has(long a0, Char a1, int a2);
	public final static native boolean Char_hasAllForms(long a0, Char a1);
	public final static native boolean Char_hasOnlyOneForm(long a0, Char a1);
	public final static native long Char_horizontalEllipsis_get();
	public final static native long Char_identicalTo_get();
	public final static native long Char_integralSign_get();
	public final static native boolean Char_is(long a0, Char a1, int a2);
	public final static native boolean Char_isArabicDigit(long a0, Char a1);
	public final static native boolean Char_isArabicLetter(long a0, Char a1);
	public final static native boolean Char_isArabicPunctuation(long a0, Char a1);
	public final static native boolean Char_isChineseCharacter(long a0, Char a1);
	public final static native boolean Char_isCircledCharacter(long a0, Char a1);
	public final static native boolean Char_isCyrillicLetter(long a0, Char a1);
	public final static native boolean Char_isEnglishCharacter(long a0, Char a1);
	public final static native boolean Char_isGreekLetter(long a0, Char a1);
	public final static native boolean Char_isHebrewLetter(long a0, Char a1);
	public final static native boolean Char_isLatinLetter(long a0, Char a1);
	public final static native boolean Char_isLatinPunctuation(long a0, Char a1);
	public final static native boolean Char_isMirroredSymbol(long a0, Char a1);
	public final static native boolean Char_isRightToLeftCharacter(long a0, Char a1);
	public final static native boolean Char_isStretchableHalfSizePunctuation(long a0, Char a1);
	public final static native boolean Char_isStretchableHalfSizeSymbol(long a0, Char a1);
	public final static native boolean Char_isUnsortedSymbol(long a0, Char a1);
	public final static native long Char_leftRightDoubleArrow_get();
	public final static native long Char_leftwardsDoubleArrow_get();
	public final static native long Char_lessThanOrEqualTo_get();
	public final static native long Char_muchGreaterThan_get();
	public final static native long Char_muchLessThan_get();
	public final static native long Char_multiplicationSign_get();
	public final static native boolean Char_nativeEquals__SWIG_0(long a0, Char a1, long a2, Char a3);
	public final static native boolean Char_nativeEquals__SWIG_1(long a0, Char a1, char a2);
	public final static native long Char_notEqualTo_get();
	public final static native boolean Char_notEquals__SWIG_0(long a0, Char a1, long a2, Char a3);
	public final static native boolean Char_notEquals__SWIG_1(long a0, Char a1, char a2);
	public final static native long Char_notIdenticalTo_get();
	public final static native long Char_openSurrounding_get();
	public final static native long Char_parallelTo_get();
	public final static native long Char_phi_get();
	public final static native long Char_pi_get();
	public final static native boolean Char_prefers(long a0, Char a1, int a2, boolean a3);
	public final static native long Char_replacementChar_get();
	public final static native long Char_rightwardsDoubleArrow_get();
	public final static native long Char_squareRoot_get();
	public final static native long Char_surfIntegralSign_get();
	public final static native long Char_toAlternateSized(long a0, Char a1);
	public final static native long Char_toLower(long a0, Char a1);
	public final static native long Char_toMirrored(long a0, Char a1);
	public final static native long Char_toUpper(long a0, Char a1);
	public final static native long Char_tplIntegralSign_get();
	public final static native long Char_tplSurfIntegralSign_get();
	public final static native long Char_varphi_get();
	public final static native long Char_vectorSign_get();
	public final static native long Formatter_fontifyCalculationField(long a0, InkField a1, long a2, ListRect a3, long a4, Rect a5);
	public final static native long Formatter_fontifyRange(long a0, InkField a1, long a2, InkRange a3, long a4, ListRect a5, long a6, ListFloat a7, long a8, ListFloat a9);
	public final static native long Formatter_fontifyRangeOnOneLine(long a0, InkField a1, long a2, InkRange a3, long a4, ListRect a5, float a6, float a7);
	public final static native byte[] Formatter_formatCalcOutput__SWIG_0(long a0, InkField a1, int a2);
	public final static native byte[] Formatter_formatCalcOutput__SWIG_1(long a0, InkField a1);
	public final static native long InkDebug_SWIGUpcast(long a0);
	public final static native long InkField_cutAt(long a0, InkField a1, long a2, InkLocation a3);
	public final static native long InkField_fromCandidate(long a0, Candidate a1);
	public final static native long InkField_fromItemList__SWIG_0(long a0, ListInkItem a1, byte[] a2, float a3, int a4, int a5, float a6, float a7, long a8, ListInt a9);
	public final static native long InkField_fromItemList__SWIG_1(long a0, ListInkItem a1, byte[] a2, float a3, int a4, int a5, float a6, float a7);
	public final static native long InkField_fromItemList__SWIG_10(long a0, ListInkItem a1, byte[] a2, byte[] a3, float a4, float a5);
	public final static native long InkField_fromItemList__SWIG_11(long a0, ListInkItem a1, byte[] a2, byte[] a3, float a4);
	public final static native long InkField_fromItemList__SWIG_2(long a0, ListInkItem a1, byte[] a2, float a3, int a4, int a5, float a6);
	public final static native long InkField_fromItemList__SWIG_3(long a0, ListInkItem a1, byte[] a2, float a3, int a4, int a5);
	public final static native long InkField_fromItemList__SWIG_4(long a0, ListInkItem a1, byte[] a2, float a3, int a4);
	public final static native long InkField_fromItemList__SWIG_5(long a0, ListInkItem a1, byte[] a2, float a3);
	public final static native long InkField_fromItemList__SWIG_6(long a0, ListInkItem a1, byte[] a2);
	public final static native long InkField_fromItemList__SWIG_8(long a0, ListInkItem a1, byte[] a2, byte[] a3, float a4, float a5, float a6, long a7, ListInt a8);
	public final static native long InkField_fromItem__SWIG_0(long a0, InkItem a1, byte[] a2, float a3, int a4, int a5, float a6, float a7);
	public final static native long InkField_fromItem__SWIG_1(long a0, InkItem a1, byte[] a2, float a3, int a4, int a5, float a6);
	public final static native long InkField_fromItem__SWIG_2(long a0, InkItem a1, byte[] a2, float a3, int a4, int a5);
	public final static native long InkField_fromItem__SWIG_3(long a0, InkItem a1, byte[] a2, float a3, int a4);
	public final static native long InkField_fromItem__SWIG_4(long a0, InkItem a1, byte[] a2, float a3);
	public final static native long InkField_fromItem__SWIG_5(long a0, InkItem a1, byte[] a2);
	public final static native long InkField_fromLabel__SWIG_0(byte[] a0, int a1, int a2);
	public final static native long InkField_fromLabel__SWIG_1(byte[] a0, int a1);
	public final static native long InkField_fromWordSegmentList(long a0, ListSegment a1);
	public final static native long InkField_getCircledCharactersRange(long a0, InkField a1);
	public final static native long InkField_grafted__SWIG_0(long a0, InkField a1, long a2, InkField a3, int a4);
	public final static native long InkField_grafted__SWIG_1(long a0, InkField a1, long a2, InkField a3);
	public final static native boolean InkField_isEmpty(long a0, InkField a1);
	public final static native int InkField_lineBreaksCount(long a0, InkField a1);
	public final static native long InkField_lineRangesFromLineBreaks(long a0, InkField a1);
	public final static native long InkField_normalized__SWIG_0(long a0, InkField a1, boolean a2);
	public final static native long InkField_normalized__SWIG_1(long a0, InkField a1);
	public final static native void InkField_remove(long a0, InkField a1, long a2, InkRange a3);
	public final static native long InkField_segments__SWIG_0(long a0, InkField a1, int a2);
	public final static native byte[] InkField_selectedLabel(long a0, InkField a1);
	public final static native void InkField_setTopLevelSegment(long a0, InkField a1, long a2, Segment a3);
	public final static native void InkField_setTransform(long a0, InkField a1, long a2, Transform a3);
	public final static native long InkField_simplified(long a0, InkField a1);
	public final static native void InkField_split(long a0, InkField a1, long a2, InkRange a3, long a4, InkField a5, long a6, InkField a7);
	public final static native long InkField_taggedWith__SWIG_0(long a0, InkField a1, long a2, InkTag a3, boolean a4);
	public final static native long InkField_taggedWith__SWIG_1(long a0, InkField a1, long a2, InkTag a3);
	public final static native long InkField_tags(long a0, InkField a1);
	public final static native long InkField_timeShifted(long a0, InkField a1, long a2);
	public final static native Object InkItemParamListener_createInkItemParamFrom(long a0, InkItemParamListener a1, long a2, InkItem a3, long a4, InkItem a5, int a6);
	public final static native Object InkItemParamListener_fromBytesToInkItemParam(long a0, InkItemParamListener a1, long a2, InkItem a3, byte[] a4);
	public final static native byte[] InkItemParamListener_fromInkItemParamToBytes(long a0, InkItemParamListener a1, long a2, InkItem a3, Object a4);
	public final static native void InkSearchListener_configured(long a0, InkSearchListener a1, long a2, InkSearch a3, int a4);
	public final static native void InkSearchListener_indexingCanceled(long a0, InkSearchListener a1);
	public final static native boolean InkSearchListener_indexingProgress(long a0, InkSearchListener a1, int a2, int a3);
	public final static native void InkSearchListener_searchCallBack(long a0, InkSearchListener a1, long a2, ListSearchResult a3);
	public final static native void InkSearchListener_searchCanceled(long a0, InkSearchListener a1);
	public final static native boolean InkSearchListener_searchProgress(long a0, InkSearchListener a1, int a2, int a3);
	public final static native void InkSearch_buildIndex(long a0, InkSearch a1, long a2, InkField a3, java.nio.channels.WritableByteChannel a4, short a5);
	public final static native void InkSearch_cancel(long a0, InkSearch a1);
	public final static native void InkSearch_search(long a0, InkSearch a1, long a2, InkField a3, byte[] a4, java.nio.channels.ReadableByteChannel a5);
	public final static native void InkSearch_setConfig(long a0, InkSearch a1, long a2, InputMethodConfig a3);
	public final static native void InkSearch_setListener(long a0, InkSearch a1, long a2, InkSearchListener a3);
	public final static native long InkTag_mapped(long a0, InkTag a1, long a2, Transform a3, long a4, ListInkItem a5);
	public final static native int InkTag_name(long a0, InkTag a1);
	public final static native long InkTag_range(long a0, InkTag a1);
	public final static native void InkTag_setName(long a0, InkTag a1, int a2);
	public final static native void InkTag_setRange(long a0, InkTag a1, long a2, InkRange a3);
	public final static native long InkTag_simplified(long a0, InkTag a1, long a2, ListInkItem a3, long a4, ListInt a5);
	public final static native long InkTag_timeShifted(long a0, InkTag a1, long a2);
	public final static native void InputMethodConfig_addLexicon(long a0, InputMethodConfig a1, long a2, ListString a3);
	public final static native void InputMethodConfig_addResourceDir(long a0, InputMethodConfig a1, byte[] a2);
	public final static native boolean InputMethodConfig_autoIso(long a0, InputMethodConfig a1);
	public final static native long InputMethodConfig_candidateListSize(long a0, InputMethodConfig a1, int a2);
	public final static native long InputMethodConfig_certificate(long a0, InputMethodConfig a1);
	public final static native float InputMethodConfig_coordinateResolution(long a0, InputMethodConfig a1);
	public final static native int InputMethodConfig_freezeTimeout(long a0, InputMethodConfig a1);
	public final static native boolean InputMethodConfig_isPrefixRecognition(long a0, InputMethodConfig a1);
	public final static native byte[] InputMethodConfig_locale(long a0, InputMethodConfig a1);
	public final static native long InputMethodConfig_missingResources(long a0, InputMethodConfig a1);
	public final static native boolean InputMethodConfig_nativeEquals(long a0, InputMethodConfig a1, long a2, InputMethodConfig a3);
	public final static native boolean InputMethodConfig_notEquals(long a0, InputMethodConfig a1, long a2, InputMethodConfig a3);
	public final static native int InputMethodConfig_productID(long a0, InputMethodConfig a1);
	public final static native long InputMethodConfig_resources(long a0, InputMethodConfig a1);
	public final static native byte[] InputMethodConfig_searchResource(long a0, InputMethodConfig a1, byte[] a2);
	public final static native void InputMethodConfig_setAutoIso(long a0, InputMethodConfig a1, boolean a2);
	public final static native void InputMethodConfig_setUnfreezeWordsAccrossLines(long a0, InputMethodConfig a1, boolean a2);
	public final static native int InputMethodConfig_speedQualityCompromise(long a0, InputMethodConfig a1);
	public final static native boolean InputMethodConfig_strictAlienCharacters(long a0, InputMethodConfig a1);
	public final static native long InputMethodConfig_supplementaryLexicon(long a0, InputMethodConfig a1);
	public final static native int InputMethodConfig_unfreezeWordCount(long a0, InputMethodConfig a1);
	public final static native boolean InputMethodConfig_unfreezeWordsAccrossLines(long a0, InputMethodConfig a1);
	public final static native void InputMethodConfig_updateLexicon(long a0, InputMethodConfig a1, long a2, ListString a3);
	public final static native int InputMethodConfig_writingDirection(long a0, InputMethodConfig a1);
	public final static native void InputMethodListener_backspaceGesture(long a0, InputMethodListener a1, long a2, InputMethod a3);
	public final static native void InputMethodListener_configured(long a0, InputMethodListener a1, long a2, InputMethod a3, int a4);
	public final static native void InputMethodListener_eraseGesture(long a0, InputMethodListener a1, long a2, InputMethod a3, long a4, InkRange a5);
	public final static native void InputMethodListener_flowSync(long a0, InputMethodListener a1, long a2, InputMethod a3, int a4);
	public final static native void InputMethodListener_insertGesture(long a0, InputMethodListener a1, long a2, InputMethod a3, long a4, InkLocation a5);
	public final static native void InputMethodListener_joinGesture(long a0, InputMethodListener a1, long a2, InputMethod a3, long a4, InkLocation a5);
	public final static native void InputMethodListener_progress(long a0, InputMethodListener a1, long a2, InputMethod a3, int a4, int a5);
	public final static native void InputMethodListener_returnGesture(long a0, InputMethodListener a1, long a2, InputMethod a3, long a4, InkLocation a5);
	public final static native void InputMethodListener_selectionGesture(long a0, InputMethodListener a1, long a2, InputMethod a3, long a4, InkRange a5);
	public final static native void InputMethodListener_singleTapGesture(long a0, InputMethodListener a1, long a2, InputMethod a3, long a4, InkLocation a5);
	public final static native void InputMethodListener_spaceGesture(long a0, InputMethodListener a1, long a2, InputMethod a3);
	public final static native void InputMethodListener_underlineGesture(long a0, InputMethodListener a1, long a2, InputMethod a3, long a4, InkRange a5);
	public final static native void InputMethodListener_update(long a0, InputMethodListener a1, long a2, InputMethod a3);
	public final static native void InputMethod_addStrokes(long a0, InputMethod a1, long a2, ListInkItem a3);
	public final static native boolean InputMethod_contains(long a0, InputMethod a1, long a2, Point a3);
	public final static native long InputMethod_defaultBackspaceGesture(long a0, InputMethod a1, long a2, InkField a3);
	public final static native long InputMethod_defaultEraseGesture__SWIG_1(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5);
	public final static native long InputMethod_defaultInsertGesture__SWIG_0(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5, boolean a6);
	public final static native long InputMethod_defaultInsertGesture__SWIG_1(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5);
	public final static native long InputMethod_defaultJoinGesture__SWIG_0(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5, float a6);
	public final static native long InputMethod_defaultJoinGesture__SWIG_1(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5);
	public final static native long InputMethod_defaultOverwriteGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5);
	public final static native long InputMethod_defaultReturnGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5);
	public final static native long InputMethod_defaultSelectionGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5);
	public final static native long InputMethod_defaultSingleTapGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkLocation a5);
	public final static native long InputMethod_defaultSpaceGesture(long a0, InputMethod a1, long a2, InkField a3);
	public final static native long InputMethod_defaultUnderlineGesture(long a0, InputMethod a1, long a2, InkField a3, long a4, InkRange a5);
	public final static native byte[] InputMethod_errorCodeToString(int a0);
	public final static native byte[] InputMethod_gestureName(int a0);
	public final static native int InputMethod_gestureSet(long a0, InputMethod a1);
	public final static native byte[] InputMethod_gestureTypeName(int a0);
	public final static native byte[] InputMethod_name(long a0, InputMethod a1);
	public final static native void InputMethod_penAbort(long a0, InputMethod a1);
	public final static native void InputMethod_penMove(long a0, InputMethod a1, long a2, Point a3);
	public final static native void InputMethod_penUpWithUserParams(long a0, InputMethod a1, Object a2, long a3, InkItemParamListener a4);
	public final static native void InputMethod_setFlowMarker(long a0, InputMethod a1, int a2);
	public final static native void InputMethod_waitIdle(long a0, InputMethod a1);
	public final static native void InputMethod_waitReco(long a0, InputMethod a1);
	public final static native int IntegerRange_begin(long a0, IntegerRange a1);
	public final static native boolean IntegerRange_contains__SWIG_0(long a0, IntegerRange a1, int a2);
	public final static native boolean IntegerRange_contains__SWIG_1(long a0, IntegerRange a1, long a2, IntegerRange a3);
	public final static native int IntegerRange_end(long a0, IntegerRange a1);
	public final static native int IntegerRange_hashCode(long a0, IntegerRange a1);
	public final static native long IntegerRange_intersectedWith(long a0, IntegerRange a1, long a2, ListIntegerRange a3);
	public final static native boolean IntegerRange_intersects(long a0, IntegerRange a1, long a2, IntegerRange a3);
	public final static native boolean IntegerRange_isEmpty(long a0, IntegerRange a1);
	public final static native int IntegerRange_length(long a0, IntegerRange a1);
	public final static native boolean IntegerRange_nativeEquals(long a0, IntegerRange a1, long a2, IntegerRange a3);
	public final static native boolean IntegerRange_notEquals(long a0, IntegerRange a1, long a2, IntegerRange a3);
	public final static native long IntegerRange_substractedFrom(long a0, IntegerRange a1, long a2, ListIntegerRange a3);
	public final static native long IntegerRange_unitedTo(long a0, IntegerRange a1, long a2, ListIntegerRange a3);
	public final static native void ItemRange_append__SWIG_0(long a0, ItemRange a1, long a2, IntegerRange a3);
	public final static native void ItemRange_append__SWIG_1(long a0, ItemRange a1, long a2, ListIntegerRange a3);
	public final static native long ItemRange_boundingRect(long a0, ItemRange a1);
	public final static native boolean ItemRange_contains__SWIG_0(long a0, ItemRange a1, long a2, InkLocation a3);
	public final static native boolean ItemRange_contains__SWIG_1(long a0, ItemRange a1, long a2, ItemRange a3);
	public final static native long ItemRange_extractPaths(long a0, ItemRange a1);
	public final static native int ItemRange_hashCode(long a0, ItemRange a1);
	public final static native long ItemRange_intersected(long a0, ItemRange a1, long a2, ItemRange a3);
	public final static native boolean ItemRange_intersects(long a0, ItemRange a1, long a2, ItemRange a3);
	public final static native boolean ItemRange_is(long a0, ItemRange a1, int a2);
	public final static native boolean ItemRange_isEmpty(long a0, ItemRange a1);
	public final static native long ItemRange_isolatedForwardLigatureRemoved(long a0, ItemRange a1);
	public final static native long ItemRange_item(long a0, ItemRange a1);
	public final static native int ItemRange_length(long a0, ItemRange a1);
	public final static native long ItemRange_mapped(long a0, ItemRange a1, long a2, Transform a3, long a4, ListInkItem a5);
	public final static native boolean ItemRange_nativeEquals(long a0, ItemRange a1, long a2, ItemRange a3);
	public final static native boolean ItemRange_notEquals(long a0, ItemRange a1, long a2, ItemRange a3);
	public final static native long ItemRange_rangeAt(long a0, ItemRange a1, int a2);
	public final static native int ItemRange_rangeCount(long a0, ItemRange a1);
	public final static native long ItemRange_ranges(long a0, ItemRange a1);
	public final static native void ItemRange_setItem(long a0, ItemRange a1, long a2, InkItem a3);
	public final static native long ItemRange_simplified(long a0, ItemRange a1, long a2, ListInkItem a3, long a4, ListInt a5);
	public final static native void ItemRange_split(long a0, ItemRange a1, long a2, ItemRange a3, long a4, ItemRange a5, long a6, ItemRange a7);
	public final static native long ItemRange_substracted(long a0, ItemRange a1, long a2, ItemRange a3);
	public final static native long ItemRange_timeShifted(long a0, ItemRange a1, long a2);
	public final static native long ItemRange_united(long a0, ItemRange a1, long a2, ItemRange a3);
	public final static native byte[] ItfReader_comment__SWIG_0(long a0, ItfReader a1, byte[] a2);
	public final static native byte[] ItfReader_comment__SWIG_1(long a0, ItfReader a1);
	public final static native long ItfReader_config__SWIG_0(long a0, ItfReader a1, byte[] a2);
	public final static native long ItfReader_config__SWIG_1(long a0, ItfReader a1);
	public final static native int ItfReader_errorCode(long a0, ItfReader a1);
	public final static native byte[] ItfReader_errorCodeToString(int a0);
	public final static native int ItfReader_errorLine(long a0, ItfReader a1);
	public final static native byte[] ItfReader_errorString(long a0, ItfReader a1);
	public final static native boolean ItfReader_failed(long a0, ItfReader a1);
	public final static native long ItfReader_field__SWIG_0(long a0, ItfReader a1, byte[] a2);
	public final static native long ItfReader_field__SWIG_1(long a0, ItfReader a1);
	public final static native long ItfReader_fields(long a0, ItfReader a1);
	public final static native long ItfReader_strokes(long a0, ItfReader a1);
	public final static native void ItfWriter_addStroke(long a0, ItfWriter a1, long a2, InkItem a3);
	public final static native void ItfWriter_addStrokes(long a0, ItfWriter a1, long a2, ListInkItem a3);
	public final static native int ItfWriter_errorCode(long a0, ItfWriter a1);
	public final static native byte[] ItfWriter_errorCodeToString(int a0);
	public final static native int ItfWriter_errorLine(long a0, ItfWriter a1);
	public final static native byte[] ItfWriter_errorString(long a0, ItfWriter a1);
	public final static native boolean ItfWriter_failed(long a0, ItfWriter a1);
	public final static native void ItfWriter_setComment__SWIG_0(long a0, ItfWriter a1, byte[] a2, byte[] a3);
	public final static native void ItfWriter_setComment__SWIG_1(long a0, ItfWriter a1, byte[] a2);
	public final static native void ItfWriter_setConfig__SWIG_0(long a0, ItfWriter a1, long a2, InputMethodConfig a3, byte[] a4);
	public final static native void ItfWriter_setConfig__SWIG_1(long a0, ItfWriter a1, long a2, InputMethodConfig a3);
	public final static native void ItfWriter_setField__SWIG_0(long a0, ItfWriter a1, long a2, InkField a3, byte[] a4);
	public final static native void ListFloat_native_add(long a0, ListFloat a1, float a2);
	public final static native float ListFloat_native_at(long a0, ListFloat a1, int a2);
	public final static native int ListFloat_native_size(long a0, ListFloat a1);
	public final static native long ListInkRange_native_at(long a0, ListInkRange a1, int a2);
	public final static native int ListInkRange_native_size(long a0, ListInkRange a1);
	public final static native long ListInkTag_native_at(long a0, ListInkTag a1, int a2);
	public final static native int ListInkTag_native_size(long a0, ListInkTag a1);
	public final static native void ListIntegerRange_native_add(long a0, ListIntegerRange a1, long a2, IntegerRange a3);
	public final static native long ListIntegerRange_native_at(long a0, ListIntegerRange a1, int a2);
	public final static native int ListIntegerRange_native_size(long a0, ListIntegerRange a1);
	public final static native long ListItemRange_native_at(long a0, ListItemRange a1, int a2);
	public final static native int ListItemRange_native_size(long a0, ListItemRange a1);
	public final static native long ListPath_native_at(long a0, ListPath a1, int a2);
	public final static native int ListPath_native_size(long a0, ListPath a1);
	public final static native long ListPoint_native_at(long a0, ListPoint a1, int a2);
	public final static native int ListPoint_native_size(long a0, ListPoint a1);
	public final static native void ListSearchResult_native_add(long a0, ListSearchResult a1, long a2, SearchResult a3);
	public final static native long ListSearchResult_native_at(long a0, ListSearchResult a1, int a2);
	public final static native int ListSearchResult_native_size(long a0, ListSearchResult a1);
	public final static native void ListSegment_native_add(long a0, ListSegment a1, long a2, Segment a3);
	public final static native void ListString_native_add(long a0, ListString a1, byte[] a2);
	public final static native byte[] ListString_native_at(long a0, ListString a1, int a2);
	public final static native int ListString_native_size(long a0, ListString a1);
	public final static native void Log_disableSerialization();
	public final static native void Log_disable__SWIG_0(int a0);
	public final static native void Log_disable__SWIG_1();
	public final static native long Log_elapsed(long a0, VoTimeStamp a1);
	public final static native void Log_enableSerialization(byte[] a0);
	public final static native void Log_enableTimings(boolean a0);
	public final static native void Log_enable__SWIG_0(int a0);
	public final static native void Log_enable__SWIG_1();
	public final static native int Log_getFilter();
	public final static native byte[] Log_getSerializationFilePath();
	public final static native boolean Log_isTimingsEnabled();
	public final static native boolean Log_serializationEnabled();
	public final static native void Log_setTimings(boolean a0);
	public final static native void Path_addArrowHead(long a0, Path a1, long a2, Point a3, long a4, Point a5);
	public final static native void Path_addSampledArc__SWIG_0(long a0, Path a1, long a2, Point a3, float a4, float a5, float a6, float a7, float a8, float a9);
	public final static native void Path_addSampledArc__SWIG_1(long a0, Path a1, long a2, Point a3, float a4, float a5, float a6, float a7, float a8, int a9);
	public final static native void Path_addSampledLine__SWIG_0(long a0, Path a1, long a2, Point a3, long a4, Point a5, float a6);
	public final static native void Path_addSampledLine__SWIG_1(long a0, Path a1, long a2, Point a3, long a4, Point a5, int a6);
	public final static native long Path_boundingRect(long a0, Path a1);
	public final static native void Path_clear(long a0, Path a1);
	public final static native long Path_clipped(long a0, Path a1, long a2, Rect a3);
	public final static native void Path_close(long a0, Path a1);
	public final static native float Path_closingLength(long a0, Path a1);
	public final static native long Path_convexHull(long a0, Path a1);
	public final static native void Path_elements(long a0, Path a1, int a2, int a3, float[] a4, float[] a5);
	public final static native long Path_getCoarsePolyline(long a0, Path a1, float a2, float a3, float a4, int a5);
	public final static native long Path_getFastPolylineOptimal(long a0, Path a1, float a2, float a3);
	public final static native int Path_hashCode(long a0, Path a1);
	public final static native long Path_intersections(long a0, Path a1, long a2, Path a3);
	public final static native boolean Path_intersects(long a0, Path a1, long a2, Rect a3);
	public final static native boolean Path_isClosed(long a0, Path a1);
	public final static native boolean Path_isEmpty(long a0, Path a1);
	public final static native float Path_length(long a0, Path a1);
	public final static native void Path_lineTo__SWIG_0(long a0, Path a1, long a2, Point a3);
	public final static native float Path_minDistance(long a0, Path a1, long a2, Path a3);
	public final static native boolean Path_nativeEquals(long a0, Path a1, long a2, Path a3);
	public final static native boolean Path_notEquals(long a0, Path a1, long a2, Path a3);
	public final static native void Path_startAt__SWIG_0(long a0, Path a1, long a2, Point a3);
	public final static native long Path_stretch(long a0, Path a1, float a2);
	public final static native boolean Path_surrounds(long a0, Path a1, long a2, Point a3);
	public final static native long Point_addAffect(long a0, Point a1, long a2, Point a3);
	public final static native boolean Point_almostEquals__SWIG_0(long a0, Point a1, long a2, Point a3, float a4);
	public final static native boolean Point_almostEquals__SWIG_1(long a0, Point a1, long a2, Point a3);
	public final static native void Point_clear(long a0, Point a1);
	public final static native boolean Point_isNull(long a0, Point a1);
	public final static native long Point_minusAffect(long a0, Point a1, long a2, Point a3);
	public final static native boolean Point_notEquals(long a0, Point a1, long a2, Point a3);
	public final static native long Point_rotated(long a0, Point a1, float a2);
	public final static native void Point_setX(long a0, Point a1, float a2);
	public final static native void Point_setY(long a0, Point a1, float a2);
	public final static native long Rect_adjusted(long a0, Rect a1, float a2, float a3, float a4, float a5);
	public final static native long Rect_bottomLeft(long a0, Rect a1);
	public final static native long Rect_bottomRight(long a0, Rect a1);
	public final static native long Rect_center(long a0, Rect a1);
	public final static native void Rect_clear(long a0, Rect a1);
	public final static native boolean Rect_contains__SWIG_0(long a0, Rect a1, long a2, Point a3);
	public final static native boolean Rect_contains__SWIG_1(long a0, Rect a1, long a2, Rect a3);
	public final static native float Rect_height(long a0, Rect a1);
	public final static native long Rect_intersected(long a0, Rect a1, long a2, Rect a3);
	public final static native boolean Rect_intersects(long a0, Rect a1, long a2, Rect a3);
	public final static native boolean Rect_isNull(long a0, Rect a1);
	public final static native void Rect_moveBottom(long a0, Rect a1, float a2);
	public final static native void Rect_moveCenter(long a0, Rect a1, long a2, Point a3);
	public final static native void Rect_moveLeft(long a0, Rect a1, float a2);
	public final static native void Rect_moveRight(long a0, Rect a1, float a2);
	public final static native void Rect_moveTo(long a0, Rect a1, float a2, float a3);
	public final static native void Rect_moveTop(long a0, Rect a1, float a2);
	public final static native boolean Rect_notEquals(long a0, Rect a1, long a2, Rect a3);
	public final static native void Rect_setHeight(long a0, Rect a1, float a2);
	public final static native void Rect_setWidth(long a0, Rect a1, float a2);
	public final static native void Rect_setX(long a0, Rect a1, float a2);
	public final static native void Rect_setY(long a0, Rect a1, float a2);
	public final static native long Rect_topLeft(long a0, Rect a1);
	public final static native long Rect_topRight(long a0, Rect a1);
	public final static native void Rect_translate(long a0, Rect a1, float a2, float a3);
	public final static native long Rect_united(long a0, Rect a1, long a2, Rect a3);
	public final static native float Rect_width(long a0, Rect a1);
	public final static native float Rect_y(long a0, Rect a1);
	public final static native long SearchResult_getInputRange(long a0, SearchResult a1);
	public final static native byte[] SearchResult_getLabel(long a0, SearchResult a1);
	public final static native int SearchResult_getOccurrence(long a0, SearchResult a1);
	public final static native float SearchResult_getScore(long a0, SearchResult a1);
	public final static native boolean SearchResult_nativeEquals(long a0, SearchResult a1, long a2, SearchResult a3);
	public final static native boolean SearchResult_notEquals(long a0, SearchResult a1, long a2, SearchResult a3);
	public final static native void SearchResult_setInputRange(long a0, SearchResult a1, long a2, InkRange a3);
	public final static native void SearchResult_setLabel(long a0, SearchResult a1, byte[] a2);
	public final static native void SearchResult_setOccurrence(long a0, SearchResult a1, int a2);
	public final static native void SearchResult_setScore(long a0, SearchResult a1, float a2);
	public final static native byte[] VoString_add(long a0, VoString a1, byte[] a2);
	public final static native long VoString_addAffect(long a0, VoString a1, byte[] a2);
	public final static native long VoString_append(long a0, VoString a1, byte[] a2);
	public final static native int VoString_byteCount(long a0, VoString a1);
	public final static native void VoString_chop(long a0, VoString a1, int a2);
	public final static native void VoString_clear(long a0, VoString a1);
	public final static native boolean VoString_contains(long a0, VoString a1, byte[] a2);
	public final static native boolean VoString_containsOneCharOf(long a0, VoString a1, byte[] a2);
	public final static native int VoString_count(long a0, VoString a1, long a2, Char a3);
	public final static native int VoString_findBytePos__SWIG_0(long a0, VoString a1, byte[] a2, int a3);
	public final static native int VoString_findBytePos__SWIG_1(long a0, VoString a1, byte[] a2);
	public final static native int VoString_hashCode(long a0, VoString a1);
	public final static native boolean VoString_isEmpty(long a0, VoString a1);
	public final static native boolean VoString_isUnicodeChar(long a0, VoString a1, long a2);
	public final static native byte[] VoString_mid__SWIG_0(long a0, VoString a1, int a2, int a3);
	public final static native byte[] VoString_mid__SWIG_1(long a0, VoString a1, int a2);
	public final static native boolean VoString_nativeEquals(long a0, VoString a1, byte[] a2);
	public final static native boolean VoString_notEquals(long a0, VoString a1, byte[] a2);
	public final static native byte[] VoString_number__SWIG_0(double a0, char a1, int a2);
	public final static native byte[] VoString_number__SWIG_1(double a0, char a1);
	public final static native byte[] VoString_number__SWIG_2(double a0);
	public final static native void VoString_remapCircledCharacters(long a0, VoString a1);
	public final static native long VoString_remove__SWIG_0(long a0, VoString a1, byte[] a2);
	public final static native long VoString_remove__SWIG_1(long a0, VoString a1, int a2, int a3);
	public final static native byte[] VoString_repeated(long a0, VoString a1, int a2);
	public final static native long VoString_replace__SWIG_0(long a0, VoString a1, byte[] a2, byte[] a3);
	public final static native long VoString_replace__SWIG_1(long a0, VoString a1, int a2, int a3, byte[] a4);
	public final static native long VoString_split(long a0, VoString a1, char a2);
	public final static native double VoString_toDouble(long a0, VoString a1);
	public final static native int VoString_toInt(long a0, VoString a1);
	public final static native byte[] VoString_toLower(long a0, VoString a1);
	public final static native byte[] VoString_toUpper(long a0, VoString a1);
	public final static native long VoTimeStamp_elapsed__SWIG_0(long a0, VoTimeStamp a1, int a2);
	public final static native long VoTimeStamp_elapsed__SWIG_1(long a0, VoTimeStamp a1);
	public final static native int VoTimeStamp_hashCode(long a0, VoTimeStamp a1);
	public final static native boolean VoTimeStamp_isGreater(long a0, VoTimeStamp a1, long a2, VoTimeStamp a3);
	public final static native boolean VoTimeStamp_isGreaterOrEqual(long a0, VoTimeStamp a1, long a2, VoTimeStamp a3);
	public final static native boolean VoTimeStamp_isLower(long a0, VoTimeStamp a1, long a2, VoTimeStamp a3);
	public final static native boolean VoTimeStamp_isLowerOrEqual(long a0, VoTimeStamp a1, long a2, VoTimeStamp a3);
	public final static native long VoTimeStamp_millisecondsTo(long a0, VoTimeStamp a1, long a2, VoTimeStamp a3);
	public final static native boolean VoTimeStamp_nativeEquals(long a0, VoTimeStamp a1, long a2, VoTimeStamp a3);
	public final static native boolean VoTimeStamp_notEquals(long a0, VoTimeStamp a1, long a2, VoTimeStamp a3);
	public final static native long VoTimeStamp_shifted(long a0, VoTimeStamp a1, long a2);
	public final static native void delete_Archive(long a0);
	public final static native void delete_CalcInputMethod(long a0);
	public final static native void delete_Formatter(long a0);
	public final static native void delete_InkDebug(long a0);
	public final static native void delete_InkItemParamListener(long a0);
	public final static native void delete_InkSearch(long a0);
	public final static native void delete_InkSearchListener(long a0);
	public final static native void delete_IntegerRange(long a0);
	public final static native void delete_ItemRange(long a0);
	public final static native void delete_ItfReader(long a0);
	public final static native void delete_ListFloat(long a0);
	public final static native void delete_ListInkRange(long a0);
	public final static native void delete_ListInkTag(long a0);
	public final static native void delete_ListIntegerRange(long a0);
	public final static native void delete_ListItemRange(long a0);
	public final static native void delete_ListPath(long a0);
	public final static native void delete_ListPoint(long a0);
	public final static native void delete_ListSearchResult(long a0);
	public final static native void delete_ListString(long a0);
	public final static native void delete_Log(long a0);
	public final static native void delete_SearchResult(long a0);
	public final static native void delete_VectorChar(long a0);
	public final static native long new_Archive__SWIG_0(boolean a0, byte[] a1);
	public final static native long new_Archive__SWIG_1(boolean a0, byte[] a1, int a2);
	public final static native long new_Archive__SWIG_2(long a0, Archive a1);
	public final static native long new_Archive_bytes(byte[] a0);
	public final static native long new_Archive_bytes_version(byte[] a0, long a1);
	public final static native long new_Archive_empty();
	public final static native long new_Archive_version(long a0);
	public final static native long new_CalcInputMethod__SWIG_0();
	public final static native long new_CalcInputMethod__SWIG_1(byte[] a0);
	public final static native long new_CalcInputMethod__SWIG_2(long a0, CalcInputMethod a1);
	public final static native long new_Candidate__SWIG_1(long a0, Candidate a1);
	public final static native long new_Char__SWIG_1(String a0);
	public final static native long new_Char__SWIG_2(char a0);
	public final static native long new_Char__SWIG_3(short a0);
	public final static native long new_Char__SWIG_4(int a0);
	public final static native long new_Char__SWIG_5(long a0);
	public final static native long new_Char__SWIG_6(long a0, Char a1);
	public final static native long new_CursiveInputMethod__SWIG_1(byte[] a0);
	public final static native long new_CursiveInputMethod__SWIG_2(long a0, CursiveInputMethod a1);
	public final static native long new_Formatter__SWIG_0();
	public final static native long new_Formatter__SWIG_1(long a0, Formatter a1);
	public final static native long new_InkDebug__SWIG_0(int a0);
	public final static native long new_InkDebug__SWIG_1(long a0, InkDebug a1);
	public final static native long new_InkField__SWIG_1(long a0, InkField a1);
	public final static native long new_InkItemParamListener();
	public final static native long new_InkSearchListener__SWIG_0();
	public final static native long new_InkSearchListener__SWIG_1(long a0, InkSearchListener a1);
	public final static native long new_InkSearch__SWIG_0();
	public final static native long new_InkSearch__SWIG_1(long a0, InkSearch a1);
	public final static native long new_InkTag__SWIG_0();
	public final static native long new_InkTag__SWIG_2(long a0, InkTag a1);
	public final static native long new_InputMethodConfig__SWIG_1(long a0, InputMethodConfig a1);
	public final static native long new_InputMethodListener__SWIG_1(long a0, InputMethodListener a1);
	public final static native long new_InputMethod__SWIG_0();
	public final static native long new_InputMethod__SWIG_1(byte[] a0);
	public final static native long new_InputMethod__SWIG_2(long a0, InputMethod a1);
	public final static native long new_IntegerRange__SWIG_0();
	public final static native long new_IntegerRange__SWIG_1(int a0, int a1);
	public final static native long new_IntegerRange__SWIG_2(long a0, IntegerRange a1);
	public final static native long new_IsolatedInputMethod__SWIG_1(byte[] a0);
	public final static native long new_IsolatedInputMethod__SWIG_2(long a0, IsolatedInputMethod a1);
	public final static native long new_ItemRange__SWIG_0();
	public final static native long new_ItemRange__SWIG_1(long a0, ItemRange a1);
	public final static native long new_ItemRange__SWIG_2(long a0, InkItem a1);
	public final static native long new_ItemRange__SWIG_3(long a0, InkItem a1, long a2, IntegerRange a3);
	public final static native long new_ItemRange__SWIG_4(long a0, InkItem a1, long a2, ListIntegerRange a3);
	public final static native long new_ItfReader__SWIG_0(byte[] a0);
	public final static native long new_ItfReader__SWIG_1(long a0, ItfReader a1);
	public final static native long new_ItfWriter__SWIG_1(long a0, ItfWriter a1);
	public final static native long new_ListFloat__SWIG_0();
	public final static native long new_ListIntegerRange__SWIG_0();
	public final static native long new_ListSearchResult__SWIG_0();
	public final static native long new_ListSegment__SWIG_0();
	public final static native long new_ListSegment__SWIG_1(long a0, ListSegment a1);
	public final static native long new_ListString__SWIG_0();
	public final static native long new_ListString__SWIG_1(long a0, ListString a1);
	public final static native long new_Log__SWIG_0(int a0);
	public final static native long new_Log__SWIG_1(long a0, Log a1);
	public final static native long new_Path__SWIG_1(long a0, Path a1);
	public final static native long new_Point__SWIG_0();
	public final static native long new_Point__SWIG_1(float a0, float a1);
	public final static native long new_Point__SWIG_2(long a0, Point a1);
	public final static native long new_Rect__SWIG_2(long a0, Rect a1);
	public final static native long new_SearchResult__SWIG_0();
	public final static native long new_SearchResult__SWIG_1(long a0, SearchResult a1);
	public final static native long new_VoString__SWIG_0();
	public final static native long new_VoString__SWIG_1(char a0);
	public final static native long new_VoString__SWIG_2(long a0, Char a1);
	public final static native long new_VoTimeStamp__SWIG_0(int a0);
	public final static native long new_VoTimeStamp__SWIG_3(long a0, VoTimeStamp a1);
}
