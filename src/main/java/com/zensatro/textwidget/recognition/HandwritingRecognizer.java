package com.zensatro.textwidget.recognition;

import android.os.AsyncTask;
import android.util.Log;

import com.zensatro.stylus.core.InkField;
import com.zensatro.stylus.core.InkItem;
import com.zensatro.stylus.core.InkLayout;
import com.zensatro.stylus.core.InkLocation;
import com.zensatro.stylus.core.InkRange;
import com.zensatro.stylus.core.InputMethod;
import com.zensatro.stylus.core.InputMethodConfig;
import com.zensatro.stylus.core.InputMethodListener;
import com.zensatro.stylus.core.Point;
import com.zensatro.stylus.core.Rect;
import com.zensatro.stylus.core.Transform;
import com.zensatro.textwidget.model.BoxFrame;
import com.zensatro.textwidget.model.StrokeView;
import com.zensatro.textwidget.fieldbuild.FieldFactory;
import com.zensatro.textwidget.fieldbuild.ItemFactory;
import com.zensatro.textwidget.fieldbuild.StylusCoreHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Wraps one pooled engine. It configures the engine on a background task, buffers strokes and
 * fields while the engine is not ready, and forwards field changes and gestures to the callbacks.
 * configureNow executes an AsyncTask, so configuration must be requested from the UI thread.
 */
public class HandwritingRecognizer {
    public interface GuideBoxProvider {
        public List<BoxFrame> getGuideBoxes();
    }

    private class ConfigTask extends AsyncTask<InputMethodConfig, Void, Boolean> {
        private boolean running;
        private boolean cancelled;

        public boolean isRunning() {
            return running;
        }

        @Override
        protected Boolean doInBackground(InputMethodConfig... params) {
            // Runs on a worker thread. Meanwhile the public methods see isConfiguring and buffer
            // or drop input instead of touching the engine.
            inputMethod.setConfig(params[0]);
            if (!inputMethod.failed()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. It marks the task running and saves the
            // field before setConfig can replace it.
            running = true;
            commitPendingField();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        protected void onResult(Boolean result) {
            if (!cancelled) {
                running = false;
                boolean success = result;
                onEngineReady(success);
            }
        }
    }

    private class InputListener extends InputMethodListener {
        private int gestureKind;
        private float gestureX;
        private float gestureY;
        private final boolean latin;

        public InputListener(boolean latin) {
            this.latin = latin;
        }

        @Override
        public void update(InputMethod inputMethod) {
            final InkField field = inputMethod.field();
            // Discard events coming from an obsolete engine
            if (latin != latinMode) {
                return;
            }
            // Update pending/committed text
            if (fieldCallback != null) {
                fieldCallback.onFieldChanged(field);
            }

            if (gestureCallback != null) {
                if (gestureKind == 1) {
                    gestureCallback.onSingleTap(gestureX, gestureY);
                } else if (gestureKind == 2) {
                    gestureCallback.onInsert(gestureX, gestureY);
                } else if (gestureKind == 3) {
                    gestureCallback.onJoin(gestureX, gestureY);
                } else if (gestureKind == 4) {
                    gestureCallback.onReturn(gestureX, gestureY);
                } else if (gestureKind == 5) {
                    gestureCallback.onErase();
                } else if (gestureKind == 6) {
                    gestureCallback.onOverwrite();
                } else if (gestureKind == 7) {
                    gestureCallback.onSelect(gestureX, gestureY);
                } else if (gestureKind == 8) {
                    gestureCallback.onUnderline(gestureX, gestureY);
                }

            }
            // Gesture handlers only record a kind and a position. update() delivers the gesture
            // after the field change, then resets the kind so each gesture is reported once. Kinds
            // 1 to 8 map to the callbacks above, and 0 means none.
            gestureKind = 0;
        }

        @Override
        public void flowSync(InputMethod inputMethod, int orphanIndex) {
            if (fieldCallback != null) {
                fieldCallback.onFlowSync(orphanIndex);
            }
        }

        @Override
        public void singleTapGesture(InputMethod inputMethod, InkLocation location) {
            // The position is the barycenter of the first gesture stroke. The engine must supply
            // at least one gesture stroke, or get(0) throws.
            final InkItem stroke = inputMethod.gestureStrokes().get(0);
            final Point barycenter = stroke.barycenter();
            gestureX = barycenter.x();
            gestureY = barycenter.y();
            gestureKind = 1;
        }

        @Override
        public void insertGesture(InputMethod inputMethod, InkLocation location) {
            final InkItem stroke = inputMethod.gestureStrokes().get(0);
            final Point barycenter = stroke.barycenter();
            gestureX = barycenter.x();
            gestureY = barycenter.y();
            gestureKind = 2;
        }

        @Override
        public void joinGesture(InputMethod inputMethod, InkLocation location) {
            // A join is recorded only for gesture type 16. Other types leave gestureKind
            // unchanged, so no join callback fires.
            if (inputMethod.gestureType() == 16) {
                final InkItem stroke = inputMethod.gestureStrokes().get(0);
                final Point barycenter = stroke.barycenter();
                gestureX = barycenter.x();
                gestureY = barycenter.y();
                gestureKind = 3;
            }
        }

        @Override
        public void returnGesture(InputMethod inputMethod, InkLocation location) {
            // In Latin mode a return is ignored while ink is still pending recognition.
            if (!isLatinMode() || inputMethod.field().pendingStrokes().size() <= 0) {
                final InkItem stroke = inputMethod.gestureStrokes().get(0);
                final Point barycenter = stroke.barycenter();
                gestureX = barycenter.x();
                gestureY = barycenter.y();
                gestureKind = 4;
            }
        }

        @Override
        public void eraseGesture(InputMethod inputMethod, InkRange range) {
            final InkField field = inputMethod.field();
            final InkField newField;
            if (latinMode) {
                List<InkField> removedParts = field.cutAround(range);
                // Keep the parts around the erased range
                removedParts.remove(1);
                // After index 1 is removed, the last part is taken as the ink following the erased
                // range, and what remains is the ink before it. This needs at least three parts:
                // with two, the list ends up empty and get(0) below throws whenever the trailing
                // part has guide boxes.
                InkField erasedField = removedParts.remove(removedParts.size() - 1);
                // Shift back the erased field if it has guide boxes
                if (erasedField.getGuideBoxes().size() > 0) {
                    int erasedCount = removedParts.get(0).getGuideBoxes().size();
                    InkItem nextBox = field.getGuideBoxes().get(erasedCount);
                    InkItem currentBox = erasedField.getGuideBoxes().get(0);
                    // Worked example: the leading parts hold 2 boxes, original box 2 is at x=200
                    // and the trailing part starts at x=300. xShift is then -100, which slides the
                    // trailing ink left into the freed boxes.
                    float xShift = nextBox.boundingRect().x() - currentBox.boundingRect().x();
                    Transform transform = erasedField.transform();
                    transform.translate(xShift, 0);
                    erasedField = erasedField.mapped(transform);
                }
                // Build the new part list while preserving the guide boxes
                removedParts.add(erasedField);
                int preservedCount = 0;
                for (InkField part : removedParts) {
                    preservedCount += part.getGuideBoxes().size();
                }
                // Pads with empty guide-box fields so the box count matches the original field.
                // For example, 8 original boxes with 6 preserved adds 2 blanks.
                for (int i = 0; i < field.getGuideBoxes().size() - preservedCount; i++) {
                    removedParts.add(InkField.fromItem(InkItem.createGuideBox(new Rect())));
                }
                newField = InkField.fromParts(removedParts, field.getGuideBoxes());
            } else {
                newField = inputMethod.defaultEraseGesture(field, range, false);
            }
            inputMethod.setField(newField);

            gestureKind = 5;
        }

        @Override
        public void overwriteGesture(InputMethod inputMethod, InkRange range) {
            // Keeps the engine's default overwrite handling and only flags the callback.
            super.overwriteGesture(inputMethod, range);
            gestureKind = 6;
        }

        @Override
        public void selectionGesture(InputMethod inputMethod, InkRange range) {
            final InkItem stroke = inputMethod.gestureStrokes().get(0);
            final Point barycenter = stroke.barycenter();
            gestureX = barycenter.x();
            gestureY = barycenter.y();
            gestureKind = 7;
        }

        @Override
        public void underlineGesture(InputMethod inputMethod, InkRange range) {
            // Same rule as returnGesture: in Latin mode an underline is ignored while strokes are
            // pending.
            if (!isLatinMode() || inputMethod.field().pendingStrokes().size() <= 0) {
                final InkItem stroke = inputMethod.gestureStrokes().get(0);
                final Point barycenter = stroke.barycenter();
                gestureX = barycenter.x();
                gestureY = barycenter.y();
                gestureKind = 8;
            }
        }

    }

    private final float width;
    private final float resolution;
    private GestureCallback gestureCallback;
    private FieldCallback fieldCallback;
    private GuideBoxProvider guideBoxProvider;

    /**
     * This queue belongs to this recognizer instance. Clearing it in enqueueConfigure affects
     * only this recognizer's queued requests.
     */
    private List<Runnable> pendingTasks = Collections.synchronizedList(new LinkedList<Runnable>());

    private boolean ready;

    private int gestureMode;
    private StateCallback stateCallback;

    private InputMethod inputMethod;
    private InputMethodListener inputListener;
    private InkField field;
    private boolean fieldPending;
    private String locale;
    private String[] resources;
    private boolean latinMode;
    private int engineId;
    private ArrayList<InkItem> pendingStrokes;
    private ConfigTask configTask;
    private byte certificate[];
    private boolean prefixRecognition;

    public HandwritingRecognizer(float width, float resolution) {
        this.width = width;
        this.resolution = resolution;

        this.locale = "";
        this.ready = false;
    }
    
    public void setGuideBoxProvider(GuideBoxProvider guideBoxProvider) {
        this.guideBoxProvider = guideBoxProvider;
    }

    /**
     * User interface callback interface for HandwritingRecognizer.
     */
    public static interface StateCallback {
        /**
         * Notify callback that engine is being configured.
         */
        public void onBeforeConfigure();

        /**
         * Notify callback that the engine configuration is complete.
         *
         * @param success If false, engine is not able to perform handwriting recognition.
         */
        public void onConfigured(boolean success);
    }

    /**
     * User interface callback interface for HandwritingRecognizer.
     */
    public static interface FieldCallback {
        /**
         * Notify callback that recognition field has changed.
         *
         * @param field Current recognition field.
         */
        public void onFieldChanged(InkField field);

        /**
         * Notify callback of a flow synchronization reported by the engine.
         *
         * @param insertIndex Index reported by the engine.
         */
        public void onFlowSync(int insertIndex);
    }

    /**
     * User interface callback interface for HandwritingRecognizer.
     */
    public static interface GestureCallback {
        /**
         * Notify callback that a single-tap gesture occurred at given location.
         *
         * @param x X-coordinate.
         * @param y Y-coordinate.
         */
        public void onSingleTap(float x, float y);

        /**
         * Notify callback that an insert gesture occurred at given location.
         *
         * @param x X-coordinate.
         * @param y Y-coordinate.
         */
        public void onInsert(float x, float y);

        /**
         * Notify callback that a join gesture occurred at given location.
         *
         * @param x X-coordinate.
         * @param y Y-coordinate.
         */
        public void onJoin(float x, float y);

        /**
         * Notify callback that a return gesture occurred at given location.
         *
         * @param x X-coordinate.
         * @param y Y-coordinate.
         */
        public void onReturn(float x, float y);

        /**
         * Notify callback that a erase gesture occurred.
         */
        public void onErase();

        /**
         * Notify callback that a overwrite gesture occurred.
         */
        public void onOverwrite();

        /**
         * Notify callback that a select gesture occurred at given location.
         *
         * @param x X-coordinate.
         * @param y Y-coordinate.
         */
        public void onSelect(float x, float y);

        /**
         * Notify callback that a underline gesture occurred at given location.
         *
         * @param x X-coordinate.
         * @param y Y-coordinate.
         */
        public void onUnderline(float x, float y);

    }

    /**
     * Set user interface callback to notify external components about the changing state of this
     * object.
     *
     * @param callback State callback.
     */
    public void setStateCallback(StateCallback callback) {
        this.stateCallback = callback;
    }

    /**
     * Set user interface callback to notify external components about the recognized field contents.
     *
     * @param callback Field callback.
     */
    public void setFieldCallback(FieldCallback callback) {
        this.fieldCallback = callback;
    }

    /**
     * Set user interface callback to notify external components about the gestures recognized.
     *
     * @param callback Gesture callback.
     */
    public void setGestureCallback(GestureCallback callback) {
        this.gestureCallback = callback;
    }

    /**
     * Sets the ink field so that writing is recognized at a specified box.
     *
     * @param boxIndex Guide box index
     */
    public void recognizeStrokeIndex(int boxIndex) {
        // Latin mode only. It starts a fresh field whose sole pending item is a flow marker, so
        // writing continues at boxIndex.
        if (isLatinMode() && guideBoxProvider != null) {
            InkField field = FieldFactory.createField(width, guideBoxProvider.getGuideBoxes());
            ArrayList<InkItem> pendingItem = new ArrayList<InkItem>();
            pendingItem.add(ItemFactory.flowMarkerItem(boxIndex));
            field.setPendingStrokes(pendingItem);
            setField(field);
        }
    }

    private List<BoxFrame> currentGuideBoxes() {
        return isLatinMode() && guideBoxProvider != null ? guideBoxProvider.getGuideBoxes() : null;
    }

    public boolean isLatinMode() {
        return this.latinMode;
    }
    
    /**
     * Maps engine codes to public codes: 2 when there is no engine, 0 stays 0, 1 to 8 become 3 to
     * 10, 10 becomes 11, and 9 or any other value becomes 1.
     */
    public int getErrorCode() {
        if (inputMethod == null) {
            return 2;
        } else {
            switch (inputMethod.errorCode()) {
                case 0:
                    return 0;
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 5;
                case 4:
                    return 6;
                case 5:
                    return 7;
                case 6:
                    return 8;
                case 7:
                    return 9;
                case 8:
                    return 10;
                case 10:
                    return 11;
                default:
                    break;
            }
            return 1;
        }
    }

    public String getErrorString() {
        if (inputMethod == null) {
            return "StylusCore library is not loaded";
        } else {
            return inputMethod.errorString();
        }
    }

    public String getLocale() {
        return this.locale;
    }

    private void commitPendingField() {
        // Save field before UI callbacks are done
        if (fieldPending) {
            // A mode switch while ready discards the old field and builds a fresh one for the new
            // mode's guide boxes. Otherwise the engine's current field is saved so its ink
            // survives setConfig.
            field = FieldFactory.createField(width, currentGuideBoxes());
        } else if (ready && inputMethod != null) {
            // Save pending field elements
            field = inputMethod.field();
        }
        fieldPending = false;
        // Clearing ready makes addStroke, setField and the pen calls buffer or skip until
        // onEngineReady.
        ready = false;

        if (stateCallback != null) {
            stateCallback.onBeforeConfigure();
        }
    }

    private void onEngineReady(boolean success) {
        // Enqueue pending strokes or set field if no errors
        if (success && inputMethod != null) {
            // Add pending strokes to configuration field
            InkField fieldConfig = field;
            if (latinMode) {
                fieldConfig = FieldFactory.ensureGrafted(field, width, currentGuideBoxes());
            }
            List<InkItem> previousStrokes = fieldConfig.pendingStrokes();
            // Strokes buffered during configuration are appended after the field's own pending
            // strokes. The buffer is cleared only once they are handed to the engine.
            previousStrokes.addAll(pendingStrokes);
            fieldConfig.setPendingStrokes(previousStrokes);
            // Set new field on engine
            inputMethod.setField(fieldConfig);
            pendingStrokes.clear();
        } else {
            Log.e("RecognizerService", "Error configuring handwriting recognition engine ("
                    + getErrorString() + ")");
        }
        // On failure ready stays false and the stroke buffer is kept, so later input keeps
        // buffering.
        ready = success;

        if (stateCallback != null) {
            // Update state change
            stateCallback.onConfigured(success);
        }

        // Runs at most one queued request. If that request starts another ConfigTask, the task's
        // completion drains the next one. If the config is unchanged, configureNow calls back here
        // synchronously.
        if (!pendingTasks.isEmpty()) {
            Runnable task = pendingTasks.remove(0);
            task.run();
        }
    }

    public void enqueueConfigure(int engineId, final String locale, final String[] resources,
            final String[] lexicon, final byte[] certificate, final int freezeTimeout,
            final boolean prefixRecognition) {
        // While a configuration runs, requests queue up. Otherwise any queued requests are dropped
        // and this one applies at once.
        if (isConfiguring()) {
            Runnable task = new RecognitionTask(this, engineId, locale, resources, lexicon, certificate,
                    freezeTimeout, prefixRecognition);
            pendingTasks.add(task);
        } else {
            pendingTasks.clear();
            configureNow(engineId, locale, resources, lexicon, certificate, freezeTimeout,
                    prefixRecognition);
        }
    }

    final void configureNow(int engineId, final String locale, final String[] resources,
            final String[] lexicon, final byte[] certificate, final int freezeTimeout,
            final boolean prefixRecognition) {
        this.prefixRecognition = prefixRecognition;
        // Null resources or certificate keep the previous values, which setFreezeTimeout relies
        // on. A null lexicon becomes empty.
        if (resources != null) {
            this.resources = resources;
        }
        String[] myLexicon = lexicon;
        if (myLexicon == null) {
            myLexicon = new String[0];
        }
        if (certificate != null) {
            this.certificate = certificate;
        }
        
        RecognizerPool pool = RecognizerPool.getInstance();
        // The mode follows the retained resources, not only the ones passed in this call.
        final boolean latinMode = containsIsoResource(this.resources);
        // cjk is true only with an ISO resource and a locale not starting with "hi". It selects
        // the 488 gesture mask and five character candidates.
        final boolean cjk = latinMode && !locale.startsWith("hi");
        // The field is discarded only when the mode switches on a ready engine. This must be
        // computed before this.latinMode is updated below.
        fieldPending = latinMode != this.latinMode && ready;
        inputMethod = pool.getInputMethod(engineId, latinMode);
        if (inputMethod == null) {
            commitPendingField();
            onEngineReady(false);
        } else {
            this.engineId = engineId;
            this.locale = locale;
            this.latinMode = latinMode;

            // Copy initial field (used on config complete)
            if (field == null) {
                field = FieldFactory.createField(width, currentGuideBoxes());
            }

            // Handle pending strokes when engine is ready
            if (pendingStrokes == null) {
                pendingStrokes = new ArrayList<InkItem>();
            }

            // Register new InputListener on engine
            inputListener = new InputListener(latinMode);
            pool.setListener(engineId, inputListener, latinMode);

            // Configure gesture detection
            inputMethod.disableGestures(4095);
            if (cjk) {
                gestureMode = getCjkGestureFlags();
            } else if (latinMode) {
                gestureMode = 4;
            } else {
                gestureMode = getLatinGestureFlags();
            }
            inputMethod.enableGestures(gestureMode);

            final InputMethodConfig config = new InputMethodConfig();
            // For example, "zh_CN" gives "zh". locale must be non-null, because startsWith above
            // throws otherwise.
            final String language = locale.split("_")[0];

            config.setProductID(48096004);
            config.setLocale(locale);

            config.setSpeedQualityCompromise(221);

            // Set the maximum number of word candidates
            config.setCandidateListSize(1, 5);

            // Set the maximum number of character candidates
            final int charCount;
            if (language.equals("zh") || language.equals("ja") || cjk) {
                charCount = 5;
            } else {
                charCount = 1;
            }
            config.setCandidateListSize(2, charCount);

            // Freeze timeout, capped per language
            final int freezeMsec;
            if (language.equals("zh") || language.equals("ja") || language.equals("ko")) {
                // Caps the timeout and never raises it. A 1000 ms request stays 1000 for zh, ja
                // and ko but becomes 650 elsewhere.
                freezeMsec = Math.min(2600, freezeTimeout);
            } else {
                freezeMsec = Math.min(650, freezeTimeout);
            }
            config.setFreezeTimeout(freezeMsec);
            // Configure unfreeze word count
            final int wordRecoThreshold;
            if (language.equals("zh") || language.equals("ja") || language.equals("ko")) {
                wordRecoThreshold = 3;
            } else {
                wordRecoThreshold = 1;
            }
            config.setUnfreezeWordCount(wordRecoThreshold);

            // Set the input coordinate resolution
            config.setCoordinateResolution(resolution);

            // Set if handwriting recognition is strict regarding alien characters
            config.setStrictAlienCharacters(true);

            // Set if alphabet recognition outputs prefix-recognition label hypotheses
            config.setPrefixRecognition(prefixRecognition);

            // Handle script model resources
            if (this.resources != null) {
                for (final String url : this.resources) {
                    config.addResource(url);
                }
            }

            // Handle script dictionary resources
            for (final String word : myLexicon) {
                config.addLexiconEntry(word);
            }

            // Handle certificate
            if (this.certificate != null) {
                config.setCertificate(this.certificate);
            }

            // Relies on InputMethodConfig.equals. An unchanged, healthy engine skips the
            // background setConfig and is reported ready at once.
            final boolean configChanged = !config.equals(inputMethod.config());
            // Reconfigure the engine only when the configuration changed or the engine failed
            if (configChanged || inputMethod.failed()) {
                // An AsyncTask instance runs only once, so each reconfigure needs a new task.
                // execute calls onPreExecute before returning, so isConfiguring is already true
                // afterwards.
                configTask = new ConfigTask();
                configTask.execute(config);
            } else if (!isConfiguring()) {
                commitPendingField();
                onEngineReady(true);
            }
        }
    }
    
    public void setFreezeTimeout(int freezeTimeout) {
        if (ready || isConfiguring()) {
            enqueueConfigure(engineId, this.locale, null, null, null, freezeTimeout, prefixRecognition);
        }
    }

    // Gesture mask used when no ISO resource is loaded
    private int getLatinGestureFlags() {
        return 1532;
    }

    // Gesture mask used with ISO resources outside Hindi locales
    private int getCjkGestureFlags() {
        return 488;
    }

    private boolean isConfiguring() {
        return (configTask != null && configTask.isRunning());
    }

    public boolean isCurrentEngine() {
        // True only while this recognizer's listener is the one registered in the pool. Another
        // recognizer configuring the same id and mode replaces it.
        return RecognizerPool.getInstance().getListener(engineId, latinMode) == inputListener;
    }

    public static boolean containsIsoResource(String[] resources) {
        if (resources != null) {
            for (String url : resources) {
                // Substring match anywhere in each entry. A null array gives false.
                if (url.contains("ak-iso")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setField(InkField field) {
        InkLayout layout = field.inkLayout();
        layout.setModifiers(layout.modifiers() | 8);
        field.setInkLayout(layout);
        if (ready && !isConfiguring() && inputMethod != null) {
            // Apply new field instance to engine
            List<InkItem> pending = field.pendingStrokes();
            // Remove duplicates
            List<InkItem> finalPending = new ArrayList<InkItem>();
            for (InkItem item : pending) {
                if (!finalPending.contains(item)) {
                    finalPending.add(item);
                }
            }
            field.setPendingStrokes(finalPending);
            inputMethod.setField(field);
        } else {
            // Buffer field until initialization
            this.field = field;
        }
    }

    public void addStroke(StrokeView stroke) {
        if (pendingStrokes == null) {
            pendingStrokes = new ArrayList<InkItem>();
        }
        // Strokes that arrive before the engine is ready are buffered and handed over in
        // onEngineReady.
        if (!ready || isConfiguring() || inputMethod == null) {
            pendingStrokes.add(stroke.getInkItem());
        } else {
            inputMethod.addStroke(stroke.getInkItem());
        }
    }

    public void penDown() {
        // Pen events are dropped, not buffered, while the engine is unavailable.
        if (ready && !isConfiguring() && inputMethod != null) {
            inputMethod.penDown();
        }
    }

    public void penUp() {
        if (ready && !isConfiguring() && inputMethod != null) {
            inputMethod.penUp();
        }
    }

    public boolean hasPendingInput() {
        // Reads the engine's field when ready, otherwise the local stroke buffer.
        if (ready && !isConfiguring() && inputMethod != null) {
            InkField field = inputMethod.field();
            return StylusCoreHelper.hasPendingStrokes(field);
        } else {
            return pendingStrokes != null && !pendingStrokes.isEmpty();
        }
    }

    public InputMethodConfig getConfig() {
        RecognizerPool pool = RecognizerPool.getInstance();
        // Requires the pool to hold an engine for the current id and mode. A null engine throws
        // here.
        InputMethod engine = pool.getInputMethod(engineId, latinMode);
        return engine.config();
    }

}
