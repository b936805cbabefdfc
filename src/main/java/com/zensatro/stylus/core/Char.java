/*
 * Wraps a native character object behind a numeric handle and forwards every query, comparison and
 * conversion to static styluscoreJNI methods, passing the handle together with the wrapper itself.
 * The owned flag decides whether delete frees the native object: public constructors and the to*
 * conversions create owning wrappers, while the static getters return non-owning wrappers around
 * native constants. delete is the single release path, reached explicitly or through finalize, and
 * leaves the handle at 0 afterwards. The nested classes hold plain int constants, and the names in
 * Type mirror the is* predicates.
 */
package com.zensatro.stylus.core;

public class Char {
  /**
   * True when this wrapper must free the native object; delete clears it before freeing, so the
   * native delete runs at most once per wrapper.
   */
  protected boolean owned;
  /**
   * Native handle; 0 means no object, either after delete or for a null wrapper as seen by
   * getCPtr.
   */
  private long nativePtr;

  /**
   * Adopts an existing handle as is; passing owned as true hands responsibility for freeing it to
   * this wrapper, while false leaves it with whoever created it.
   */
  protected Char(long nativePtr, boolean owned) {
    this.owned = owned;
    this.nativePtr = nativePtr;
  }

  /**
   * Null-tolerant handle lookup used when another Char is passed to native code: a null argument
   * becomes handle 0, so nativeEquals(null) sends 0 together with a null reference.
   */
  protected static long getCPtr(Char obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and the finalizer thread cannot both pass the check and free
   * the same native object. A second call finds the handle at 0 and does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (owned) {
        owned = false;
        styluscoreJNI.delete_Char(nativePtr);
      }
      // The handle is zeroed even for non-owning wrappers, so a deleted view of a shared constant
      // stops referring to it without freeing it; later calls then pass 0 to native code.
      nativePtr = 0;
    }
  }

  /**
   * Each public constructor allocates a fresh native object and owns it.
   */
  public Char() {
    this(styluscoreJNI.new_Char__SWIG_0(), true);
  }

  public Char(String src) {
    this(styluscoreJNI.new_Char__SWIG_1(src), true);
  }

  /**
   * The numeric overloads are chosen by the argument's static type, so new Char('A') reaches
   * new_Char__SWIG_2, new Char(65) reaches new_Char__SWIG_4 and new Char(65L) reaches
   * new_Char__SWIG_5.
   */
  public Char(char unicode) {
    this(styluscoreJNI.new_Char__SWIG_2(unicode), true);
  }

  public Char(short unicode) {
    this(styluscoreJNI.new_Char__SWIG_3(unicode), true);
  }

  public Char(int unicode) {
    this(styluscoreJNI.new_Char__SWIG_4(unicode), true);
  }

  public Char(long unicode) {
    this(styluscoreJNI.new_Char__SWIG_5(unicode), true);
  }

  public long unicode() {
    // Passing this beside the handle keeps the wrapper reachable for the whole native call, so the
    // finalizer cannot free the object mid-call; every forwarding method below does the same.
    return styluscoreJNI.Char_unicode(nativePtr, this);
  }

  public boolean isNull() {
    return styluscoreJNI.Char_isNull(nativePtr, this);
  }

  /**
   * The type code is forwarded unchanged, with no range check on the Java side.
   */
  public boolean is(int type) {
    return styluscoreJNI.Char_is(nativePtr, this, type);
  }

  public boolean has(int type) {
    return styluscoreJNI.Char_has(nativePtr, this, type);
  }

  /**
   * Like is and has, this takes a raw int code; strict is passed through untouched and only the
   * native side interprets it.
   */
  public boolean prefers(int type, boolean strict) {
    return styluscoreJNI.Char_prefers(nativePtr, this, type, strict);
  }

  /**
   * Each is* predicate forwards to the native predicate of the same name with no Java state, so
   * the result is computed natively on every call and nothing is cached.
   */
  public boolean isDigit() {
    return styluscoreJNI.Char_isDigit(nativePtr, this);
  }

  public boolean isCJKFullSizeCharacter() {
    return styluscoreJNI.Char_isCJKFullSizeCharacter(nativePtr, this);
  }

  public boolean isCJKPunctuation() {
    return styluscoreJNI.Char_isCJKPunctuation(nativePtr, this);
  }

  public boolean isCJCharacter() {
    return styluscoreJNI.Char_isCJCharacter(nativePtr, this);
  }

  public boolean isChineseCharacter() {
    return styluscoreJNI.Char_isChineseCharacter(nativePtr, this);
  }

  public boolean isArabicLetter() {
    return styluscoreJNI.Char_isArabicLetter(nativePtr, this);
  }

  public boolean isArabicDigit() {
    return styluscoreJNI.Char_isArabicDigit(nativePtr, this);
  }

  public boolean isArabicPunctuation() {
    return styluscoreJNI.Char_isArabicPunctuation(nativePtr, this);
  }

  public boolean isLatinLetter() {
    return styluscoreJNI.Char_isLatinLetter(nativePtr, this);
  }

  public boolean isLatinPunctuation() {
    return styluscoreJNI.Char_isLatinPunctuation(nativePtr, this);
  }

  public boolean isCyrillicLetter() {
    return styluscoreJNI.Char_isCyrillicLetter(nativePtr, this);
  }

  public boolean isGreekLetter() {
    return styluscoreJNI.Char_isGreekLetter(nativePtr, this);
  }

  public boolean isHebrewLetter() {
    return styluscoreJNI.Char_isHebrewLetter(nativePtr, this);
  }

  public boolean isThaiLetter() {
    return styluscoreJNI.Char_isThaiLetter(nativePtr, this);
  }

  public boolean isThaiPunctuation() {
    return styluscoreJNI.Char_isThaiPunctuation(nativePtr, this);
  }

  public boolean isThaiDigit() {
    return styluscoreJNI.Char_isThaiDigit(nativePtr, this);
  }

  public boolean isStretchableHalfSizePunctuation() {
    return styluscoreJNI.Char_isStretchableHalfSizePunctuation(nativePtr, this);
  }

  public boolean isStretchableHalfSizeSymbol() {
    return styluscoreJNI.Char_isStretchableHalfSizeSymbol(nativePtr, this);
  }

  public boolean isSpacing() {
    return styluscoreJNI.Char_isSpacing(nativePtr, this);
  }

  public boolean isCircledCharacter() {
    return styluscoreJNI.Char_isCircledCharacter(nativePtr, this);
  }

  public boolean isMirroredSymbol() {
    return styluscoreJNI.Char_isMirroredSymbol(nativePtr, this);
  }

  public boolean isUnsortedSymbol() {
    return styluscoreJNI.Char_isUnsortedSymbol(nativePtr, this);
  }

  public boolean isRightToLeftCharacter() {
    return styluscoreJNI.Char_isRightToLeftCharacter(nativePtr, this);
  }

  public boolean isEnglishCharacter() {
    return styluscoreJNI.Char_isEnglishCharacter(nativePtr, this);
  }

  /**
   * Both form checks forward without Java state; GlyphForm holds codes with matching names.
   */
  public boolean hasOnlyOneForm() {
    return styluscoreJNI.Char_hasOnlyOneForm(nativePtr, this);
  }

  public boolean hasAllForms() {
    return styluscoreJNI.Char_hasAllForms(nativePtr, this);
  }

  public int byteCount() {
    return styluscoreJNI.Char_byteCount(nativePtr, this);
  }

  /**
   * Compares native values, not Java identity; the class does not override equals or hashCode, so
   * Java collections and == still treat two wrappers of the same character as different.
   */
  public boolean nativeEquals(Char other) {
    return styluscoreJNI.Char_nativeEquals__SWIG_0(nativePtr, this, Char.getCPtr(other), other);
  }

  public boolean notEquals(Char other) {
    return styluscoreJNI.Char_notEquals__SWIG_0(nativePtr, this, Char.getCPtr(other), other);
  }

  /**
   * The char overloads compare against a single UTF-16 code unit, so a character outside the Basic
   * Multilingual Plane cannot be passed this way.
   */
  public boolean nativeEquals(char unicode) {
    return styluscoreJNI.Char_nativeEquals__SWIG_1(nativePtr, this, unicode);
  }

  public boolean notEquals(char unicode) {
    return styluscoreJNI.Char_notEquals__SWIG_1(nativePtr, this, unicode);
  }

  /**
   * Each conversion wraps the returned handle as owning, so the caller gets an independent wrapper
   * that should be deleted when no longer needed; otherwise it lives until finalization.
   */
  public Char toLower() {
    return new Char(styluscoreJNI.Char_toLower(nativePtr, this), true);
  }

  public Char toUpper() {
    return new Char(styluscoreJNI.Char_toUpper(nativePtr, this), true);
  }

  public Char toMirrored() {
    return new Char(styluscoreJNI.Char_toMirrored(nativePtr, this), true);
  }

  public Char toAlternateSized() {
    return new Char(styluscoreJNI.Char_toAlternateSized(nativePtr, this), true);
  }

  /**
   * Every static getter follows one pattern: a 0 handle maps to null, and any other handle maps to
   * a non-owning wrapper. Each call builds a new wrapper, so two calls give objects that differ
   * under == and must be compared with nativeEquals; deleting one never frees the native constant.
   */
  public static Char getGestureLeft() {
    long cPtr = styluscoreJNI.Char_gestureLeft_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getGestureRight() {
    long cPtr = styluscoreJNI.Char_gestureRight_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getGestureDownThenLeft() {
    long cPtr = styluscoreJNI.Char_gestureDownThenLeft_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getGestureDownThenRight() {
    long cPtr = styluscoreJNI.Char_gestureDownThenRight_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getOpenSurrounding() {
    long cPtr = styluscoreJNI.Char_openSurrounding_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getCloseSurrounding() {
    long cPtr = styluscoreJNI.Char_closeSurrounding_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDegreeSign() {
    long cPtr = styluscoreJNI.Char_degreeSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getMultiplicationSign() {
    long cPtr = styluscoreJNI.Char_multiplicationSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDivisionSlash() {
    long cPtr = styluscoreJNI.Char_divisionSlash_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDivisionSign() {
    long cPtr = styluscoreJNI.Char_divisionSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  /**
   * getPI and getPi read two distinct native fields whose names differ only in case.
   */
  public static Char getPI() {
    long cPtr = styluscoreJNI.Char_PI_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getPi() {
    long cPtr = styluscoreJNI.Char_pi_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  /**
   * getVarphi and getPhi likewise read separate native fields.
   */
  public static Char getVarphi() {
    long cPtr = styluscoreJNI.Char_varphi_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getPhi() {
    long cPtr = styluscoreJNI.Char_phi_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getSquareRoot() {
    long cPtr = styluscoreJNI.Char_squareRoot_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getHorizontalEllipsis() {
    long cPtr = styluscoreJNI.Char_horizontalEllipsis_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getFractionSlash() {
    long cPtr = styluscoreJNI.Char_fractionSlash_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getHanFirst() {
    long cPtr = styluscoreJNI.Char_hanFirst_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getReplacementChar() {
    long cPtr = styluscoreJNI.Char_replacementChar_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getIntegralSign() {
    long cPtr = styluscoreJNI.Char_integralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getSurfIntegralSign() {
    long cPtr = styluscoreJNI.Char_surfIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDblIntegralSign() {
    long cPtr = styluscoreJNI.Char_dblIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getDblSurfIntegralSign() {
    long cPtr = styluscoreJNI.Char_dblSurfIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getTplIntegralSign() {
    long cPtr = styluscoreJNI.Char_tplIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getTplSurfIntegralSign() {
    long cPtr = styluscoreJNI.Char_tplSurfIntegralSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getVectorSign() {
    long cPtr = styluscoreJNI.Char_vectorSign_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getAbsoluteValue() {
    long cPtr = styluscoreJNI.Char_absoluteValue_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getAlmostEqualTo() {
    long cPtr = styluscoreJNI.Char_almostEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getAsymptoticallyEqualTo() {
    long cPtr = styluscoreJNI.Char_asymptoticallyEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getNotEqualTo() {
    long cPtr = styluscoreJNI.Char_notEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getIdenticalTo() {
    long cPtr = styluscoreJNI.Char_identicalTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getNotIdenticalTo() {
    long cPtr = styluscoreJNI.Char_notIdenticalTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLessThanOrEqualTo() {
    long cPtr = styluscoreJNI.Char_lessThanOrEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getGreaterThanOrEqualTo() {
    long cPtr = styluscoreJNI.Char_greaterThanOrEqualTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getMuchLessThan() {
    long cPtr = styluscoreJNI.Char_muchLessThan_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getMuchGreaterThan() {
    long cPtr = styluscoreJNI.Char_muchGreaterThan_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLeftwardsDoubleArrow() {
    long cPtr = styluscoreJNI.Char_leftwardsDoubleArrow_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getRightwardsDoubleArrow() {
    long cPtr = styluscoreJNI.Char_rightwardsDoubleArrow_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getLeftRightDoubleArrow() {
    long cPtr = styluscoreJNI.Char_leftRightDoubleArrow_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  public static Char getParallelTo() {
    long cPtr = styluscoreJNI.Char_parallelTo_get();
    return (cPtr == 0) ? null : new Char(cPtr, false);
  }

  /**
   * Copy constructor that builds an owning native object from the handle of rhs; a null rhs sends
   * handle 0.
   */
  public Char(Char rhs) {
    this(styluscoreJNI.new_Char__SWIG_6(Char.getCPtr(rhs), rhs), true);
  }

  /**
   * Plain int codes 0 and 1 rather than a Java enum, so the compiler cannot reject an out-of-range
   * value.
   */
  public static final class SpacingPref {
    public static final int NoSpaceAfter = 0;
    public static final int NoSpaceBefore = 1;
  }

  /**
   * Codes ordered by how many forms exist: 0 for only one, 1 for more than one but not all, and 2
   * for all.
   */
  public static final class GlyphForm {
    public static final int AllForms = 2;
    public static final int MoreThanOneButNotAllForms = 1;
    public static final int OnlyOneForm = 0;
  }

  /**
   * Twenty-eight int codes covering each value from 0 to 27 exactly once, listed alphabetically
   * rather than by value; Digit has the lowest value, 0, and NoSpecificity the highest, 27.
   */
  public static final class Type {
    public static final int ArabicDigit = 6;
    public static final int ArabicLetter = 5;
    public static final int ArabicPunctuation = 7;
    public static final int BidiMarker = 26;
    public static final int CJCharacter = 3;
    public static final int CJKFullSizeCharacter = 1;
    public static final int CJKPunctuation = 2;
    public static final int ChineseCharacter = 4;
    public static final int CircledCharacter = 19;
    public static final int CyrillicLetter = 10;
    public static final int Digit = 0;
    public static final int DirectionNeutralCharacter = 25;
    public static final int EnglishCharacter = 22;
    public static final int GreekLetter = 11;
    public static final int HebrewLetter = 12;
    public static final int LatinLetter = 8;
    public static final int LatinPunctuation = 9;
    public static final int LeftToRightCharacter = 24;
    public static final int MirroredSymbol = 20;
    public static final int NoSpecificity = 27;
    public static final int RightToLeftCharacter = 23;
    public static final int Spacing = 18;
    public static final int StretchableHalfSizePunctuation = 16;
    public static final int StretchableHalfSizeSymbol = 17;
    public static final int ThaiDigit = 15;
    public static final int ThaiLetter = 13;
    public static final int ThaiPunctuation = 14;
    public static final int UnsortedSymbol = 21;
  }
}
