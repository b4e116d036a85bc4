/*
 * Constant tables of attribute positions and attribute id arrays. Each int field is a plain
 * position number, and each int[] field lists resource ids, starting with any framework ids and
 * then app ids. Most positions range from 0 to 64. The same number appears under many names, so a
 * position only has meaning against the array it is paired with. The code holds no mutable state
 * of its own and calls nothing. It can be read in any order once the class has been initialized.
 */
package app.res;

/**
 * The class is final, declares no constructor and has only static members. It serves purely as a
 * holder that callers reference by name, as in ResourceIds.styleableIdsA or
 * ResourceIds.attrIndexA, and never as an instance.
 */
public final class ResourceIds {
    /**
     * Every attrIndex field is a static final int initialized with a literal, so it is a
     * compile-time constant. Java copies such values into the class files of any code that reads
     * them. After changing one of these numbers, recompile every user, or callers will keep the
     * old position.
     */
    public static final int attrIndexA = 5;
    /**
     * Values here are not unique. attrIndexA0 is 40, while attrIndexA1 is 1 and attrIndexA is 5. A
     * maintainer must match each name to its own array and not reuse a number from a neighboring
     * name.
     */
    public static final int attrIndexA0 = 40;
    public static final int attrIndexA1 = 1;
    public static final int attrIndexA2 = 3;
    public static final int attrIndexA3 = 9;
    public static final int attrIndexA4 = 10;
    /**
     * Names ending in 5 mostly carry the larger positions, from 46 upward here. Used as an array
     * index, such a value is valid only if the array has more entries than the value. For example,
     * 46 needs at least 47 entries, and most arrays below are far shorter.
     */
    public static final int attrIndexA5 = 46;
    public static final int attrIndexB = 6;
    public static final int attrIndexB0 = 41;
    public static final int attrIndexB1 = 2;
    public static final int attrIndexB2 = 4;
    public static final int attrIndexB4 = 12;
    public static final int attrIndexB5 = 47;
    public static final int attrIndexC = 7;
    public static final int attrIndexC1 = 3;
    public static final int attrIndexC2 = 6;
    /**
     * A position of 0 is legitimate and means the first entry of the paired array. It does not
     * mean "unset" or "absent", so code reading these fields cannot use 0 as a sentinel.
     */
    public static final int attrIndexC3 = 0;
    public static final int attrIndexC4 = 14;
    public static final int attrIndexC5 = 48;
    public static final int attrIndexD = 8;
    public static final int attrIndexD0 = 0;
    public static final int attrIndexD1 = 4;
    public static final int attrIndexD2 = 7;
    public static final int attrIndexD3 = 1;
    public static final int attrIndexD5 = 49;
    public static final int attrIndexE = 9;
    public static final int attrIndexE0 = 1;
    public static final int attrIndexE1 = 5;
    public static final int attrIndexE2 = 8;
    public static final int attrIndexE3 = 2;
    public static final int attrIndexE4 = 0;
    public static final int attrIndexE5 = 50;
    public static final int attrIndexF = 10;
    public static final int attrIndexF0 = 2;
    public static final int attrIndexF1 = 6;
    public static final int attrIndexF2 = 9;
    public static final int attrIndexF3 = 3;
    public static final int attrIndexF5 = 51;
    public static final int attrIndexG = 11;
    public static final int attrIndexG0 = 3;
    public static final int attrIndexG1 = 7;
    public static final int attrIndexG3 = 4;
    public static final int attrIndexG4 = 0;
    public static final int attrIndexG5 = 52;
    public static final int attrIndexH = 12;
    public static final int attrIndexH0 = 4;
    public static final int attrIndexH1 = 8;
    public static final int attrIndexH2 = 0;
    public static final int attrIndexH3 = 5;
    public static final int attrIndexH4 = 1;
    public static final int attrIndexH5 = 53;
    public static final int attrIndexI = 13;
    public static final int attrIndexI0 = 5;
    public static final int attrIndexI1 = 9;
    public static final int attrIndexI2 = 1;
    public static final int attrIndexI3 = 6;
    public static final int attrIndexI4 = 2;
    public static final int attrIndexI5 = 54;
    public static final int attrIndexJ = 14;
    public static final int attrIndexJ0 = 6;
    public static final int attrIndexJ1 = 10;
    public static final int attrIndexJ2 = 2;
    public static final int attrIndexJ3 = 7;
    public static final int attrIndexJ4 = 3;
    /**
     * attrIndexJ5 is 57, not 55. The run in this suffix goes 53 for H5, 54 for I5, then 57 for J5.
     * Positions 55 and 56 are therefore not named by this sequence, and renumbering must not
     * assume the values are consecutive.
     */
    public static final int attrIndexJ5 = 57;
    public static final int attrIndexK = 15;
    public static final int attrIndexK1 = 11;
    public static final int attrIndexK2 = 3;
    public static final int attrIndexK4 = 4;
    public static final int attrIndexK5 = 58;
    public static final int attrIndexL = 16;
    public static final int attrIndexL0 = 0;
    public static final int attrIndexL1 = 12;
    public static final int attrIndexL2 = 4;
    public static final int attrIndexL3 = 0;
    public static final int attrIndexL4 = 5;
    public static final int attrIndexL5 = 59;
    public static final int attrIndexM0 = 1;
    public static final int attrIndexM1 = 15;
    public static final int attrIndexM2 = 5;
    public static final int attrIndexM3 = 1;
    public static final int attrIndexM4 = 6;
    public static final int attrIndexM5 = 60;
    /**
     * attrIndexN is 0 and attrIndexO is 1, restarting a low count right after L at 16. The
     * unsuffixed names therefore form more than one independent sequence, and each must be kept
     * consistent with its own array.
     */
    public static final int attrIndexN = 0;
    public static final int attrIndexN1 = 16;
    public static final int attrIndexN2 = 6;
    public static final int attrIndexN3 = 2;
    public static final int attrIndexN4 = 7;
    public static final int attrIndexN5 = 61;
    public static final int attrIndexO = 1;
    public static final int attrIndexO0 = 0;
    public static final int attrIndexO2 = 7;
    public static final int attrIndexO4 = 8;
    public static final int attrIndexO5 = 62;
    public static final int attrIndexP = 2;
    public static final int attrIndexP0 = 1;
    public static final int attrIndexP1 = 0;
    public static final int attrIndexP2 = 8;
    public static final int attrIndexP3 = 0;
    public static final int attrIndexP4 = 9;
    public static final int attrIndexP5 = 63;
    public static final int attrIndexQ = 3;
    public static final int attrIndexQ0 = 2;
    public static final int attrIndexQ2 = 9;
    public static final int attrIndexQ3 = 1;
    public static final int attrIndexQ4 = 10;
    /**
     * attrIndexQ5 is 64, the largest position in this class. Among the arrays declared below, only
     * styleableIdsF4, with 65 entries spanning indices 0 through 64, is long enough for 64 to be a
     * valid index. Any other array would throw ArrayIndexOutOfBoundsException at that index.
     */
    public static final int attrIndexQ5 = 64;
    public static final int attrIndexR = 4;
    public static final int attrIndexR1 = 0;
    public static final int attrIndexR3 = 2;
    public static final int attrIndexR4 = 11;
    public static final int attrIndexS = 5;
    public static final int attrIndexS0 = 0;
    public static final int attrIndexS1 = 1;
    public static final int attrIndexS2 = 0;
    public static final int attrIndexS3 = 3;
    public static final int attrIndexS4 = 12;
    /**
     * attrIndexS5 drops from the 60s back to 0, so the suffix-5 names also restart. T5 is 1 and U5
     * is 2, and later the lowercase names pick up at 20. Equal suffixes do not imply a shared
     * array.
     */
    public static final int attrIndexS5 = 0;
    public static final int attrIndexT = 6;
    public static final int attrIndexT0 = 1;
    public static final int attrIndexT2 = 1;
    public static final int attrIndexT3 = 4;
    public static final int attrIndexT4 = 13;
    public static final int attrIndexT5 = 1;
    public static final int attrIndexU = 7;
    public static final int attrIndexU0 = 2;
    public static final int attrIndexU1 = 0;
    public static final int attrIndexU3 = 5;
    public static final int attrIndexU4 = 14;
    public static final int attrIndexU5 = 2;
    public static final int attrIndexV = 8;
    public static final int attrIndexV0 = 3;
    public static final int attrIndexV1 = 1;
    public static final int attrIndexV2 = 0;
    public static final int attrIndexV3 = 6;
    public static final int attrIndexV4 = 15;
    public static final int attrIndexW = 9;
    public static final int attrIndexW0 = 4;
    public static final int attrIndexW1 = 2;
    public static final int attrIndexW2 = 1;
    public static final int attrIndexW3 = 7;
    public static final int attrIndexW4 = 16;
    public static final int attrIndexX = 10;
    public static final int attrIndexX0 = 5;
    public static final int attrIndexX3 = 8;
    public static final int attrIndexX4 = 17;
    public static final int attrIndexY = 11;
    public static final int attrIndexY0 = 6;
    public static final int attrIndexY1 = 0;
    public static final int attrIndexY2 = 0;
    public static final int attrIndexY3 = 9;
    public static final int attrIndexY4 = 18;
    public static final int attrIndexZ = 12;
    public static final int attrIndexZ0 = 7;
    public static final int attrIndexZ2 = 1;
    public static final int attrIndexZ3 = 10;
    public static final int attrIndexZ4 = 19;
    public static final int attrIndexLowerA0 = 13;
    public static final int attrIndexLowerA1 = 8;
    public static final int attrIndexLowerA2 = 0;
    public static final int attrIndexLowerA4 = 11;
    public static final int attrIndexLowerA5 = 20;
    /**
     * The lowercase names reuse small positions already taken by uppercase names. For example,
     * attrIndexLowerB is 0, the same as attrIndexN. The uppercase and lowercase families are
     * separate, and neither may be substituted for the other.
     */
    public static final int attrIndexLowerB = 0;
    public static final int attrIndexLowerB0 = 14;
    public static final int attrIndexLowerB1 = 9;
    public static final int attrIndexLowerB2 = 1;
    public static final int attrIndexLowerB3 = 0;
    public static final int attrIndexLowerB4 = 12;
    public static final int attrIndexLowerB5 = 21;
    public static final int attrIndexLowerC = 1;
    public static final int attrIndexLowerC0 = 15;
    public static final int attrIndexLowerC1 = 10;
    public static final int attrIndexLowerC2 = 2;
    public static final int attrIndexLowerC3 = 1;
    public static final int attrIndexLowerC4 = 13;
    public static final int attrIndexLowerC5 = 22;
    public static final int attrIndexLowerD = 2;
    public static final int attrIndexLowerD0 = 16;
    public static final int attrIndexLowerD1 = 11;
    public static final int attrIndexLowerD2 = 3;
    public static final int attrIndexLowerD3 = 2;
    public static final int attrIndexLowerD4 = 14;
    public static final int attrIndexLowerD5 = 23;
    public static final int attrIndexLowerE = 3;
    public static final int attrIndexLowerE0 = 17;
    public static final int attrIndexLowerE1 = 12;
    public static final int attrIndexLowerE2 = 4;
    public static final int attrIndexLowerE4 = 15;
    public static final int attrIndexLowerE5 = 24;
    public static final int attrIndexLowerF = 4;
    public static final int attrIndexLowerF0 = 18;
    public static final int attrIndexLowerF1 = 13;
    public static final int attrIndexLowerF2 = 5;
    public static final int attrIndexLowerF3 = 0;
    public static final int attrIndexLowerF4 = 16;
    public static final int attrIndexLowerF5 = 25;
    public static final int attrIndexLowerG = 5;
    public static final int attrIndexLowerG0 = 19;
    public static final int attrIndexLowerG1 = 14;
    public static final int attrIndexLowerG2 = 6;
    public static final int attrIndexLowerG3 = 1;
    public static final int attrIndexLowerG4 = 17;
    public static final int attrIndexLowerG5 = 26;
    public static final int attrIndexLowerH = 6;
    public static final int attrIndexLowerH0 = 20;
    public static final int attrIndexLowerH1 = 15;
    public static final int attrIndexLowerH2 = 7;
    public static final int attrIndexLowerH3 = 2;
    public static final int attrIndexLowerH4 = 18;
    public static final int attrIndexLowerH5 = 27;
    public static final int attrIndexLowerI = 7;
    public static final int attrIndexLowerI0 = 21;
    public static final int attrIndexLowerI1 = 16;
    public static final int attrIndexLowerI2 = 8;
    public static final int attrIndexLowerI4 = 19;
    public static final int attrIndexLowerI5 = 28;
    public static final int attrIndexLowerJ0 = 22;
    public static final int attrIndexLowerJ1 = 17;
    public static final int attrIndexLowerJ2 = 9;
    public static final int attrIndexLowerJ3 = 0;
    public static final int attrIndexLowerJ4 = 20;
    public static final int attrIndexLowerJ5 = 29;
    /**
     * attrIndexLowerK is 0 again, after LowerI at 7. The unsuffixed lowercase names restart
     * several times, at LowerB, LowerK, LowerN, LowerV and so on. Each restart begins a new short
     * run of positions.
     */
    public static final int attrIndexLowerK = 0;
    public static final int attrIndexLowerK0 = 23;
    public static final int attrIndexLowerK1 = 18;
    public static final int attrIndexLowerK2 = 10;
    public static final int attrIndexLowerK3 = 1;
    public static final int attrIndexLowerK4 = 21;
    public static final int attrIndexLowerK5 = 30;
    public static final int attrIndexLowerL = 1;
    public static final int attrIndexLowerL0 = 24;
    public static final int attrIndexLowerL1 = 19;
    public static final int attrIndexLowerL2 = 11;
    public static final int attrIndexLowerL3 = 2;
    public static final int attrIndexLowerL4 = 22;
    public static final int attrIndexLowerL5 = 31;
    public static final int attrIndexLowerM0 = 25;
    public static final int attrIndexLowerM2 = 12;
    public static final int attrIndexLowerM4 = 23;
    public static final int attrIndexLowerM5 = 32;
    public static final int attrIndexLowerN = 0;
    public static final int attrIndexLowerN0 = 26;
    public static final int attrIndexLowerN1 = 0;
    public static final int attrIndexLowerN2 = 13;
    public static final int attrIndexLowerN3 = 0;
    public static final int attrIndexLowerN4 = 24;
    public static final int attrIndexLowerN5 = 33;
    public static final int attrIndexLowerO = 1;
    public static final int attrIndexLowerO0 = 27;
    public static final int attrIndexLowerO1 = 1;
    public static final int attrIndexLowerO2 = 14;
    public static final int attrIndexLowerO4 = 25;
    public static final int attrIndexLowerO5 = 34;
    public static final int attrIndexLowerP = 2;
    public static final int attrIndexLowerP0 = 28;
    public static final int attrIndexLowerP2 = 15;
    public static final int attrIndexLowerP3 = 0;
    public static final int attrIndexLowerP5 = 35;
    public static final int attrIndexLowerQ = 3;
    public static final int attrIndexLowerQ0 = 29;
    public static final int attrIndexLowerQ1 = 0;
    public static final int attrIndexLowerQ2 = 16;
    public static final int attrIndexLowerQ4 = 0;
    public static final int attrIndexLowerQ5 = 36;
    public static final int attrIndexLowerR = 4;
    public static final int attrIndexLowerR0 = 30;
    public static final int attrIndexLowerR1 = 2;
    /**
     * In the suffix-2 lowercase run, attrIndexLowerR2 is 19 where LowerQ2 was 16. The step is
     * three rather than one, so the values cannot be derived from alphabetical order and must be
     * read as written.
     */
    public static final int attrIndexLowerR2 = 19;
    public static final int attrIndexLowerR3 = 0;
    public static final int attrIndexLowerR4 = 1;
    public static final int attrIndexLowerR5 = 37;
    public static final int attrIndexLowerS = 5;
    public static final int attrIndexLowerS0 = 31;
    public static final int attrIndexLowerS1 = 3;
    public static final int attrIndexLowerS2 = 20;
    public static final int attrIndexLowerS3 = 1;
    public static final int attrIndexLowerS4 = 2;
    public static final int attrIndexLowerS5 = 38;
    public static final int attrIndexLowerT = 6;
    public static final int attrIndexLowerT0 = 32;
    public static final int attrIndexLowerT1 = 4;
    public static final int attrIndexLowerT3 = 2;
    public static final int attrIndexLowerT4 = 3;
    public static final int attrIndexLowerT5 = 39;
    public static final int attrIndexLowerU0 = 33;
    public static final int attrIndexLowerU1 = 5;
    public static final int attrIndexLowerU2 = 0;
    public static final int attrIndexLowerU3 = 3;
    public static final int attrIndexLowerU4 = 4;
    public static final int attrIndexLowerU5 = 40;
    public static final int attrIndexLowerV = 0;
    public static final int attrIndexLowerV0 = 34;
    public static final int attrIndexLowerV2 = 1;
    public static final int attrIndexLowerV3 = 4;
    public static final int attrIndexLowerV4 = 5;
    public static final int attrIndexLowerV5 = 41;
    public static final int attrIndexLowerW = 1;
    public static final int attrIndexLowerW0 = 35;
    public static final int attrIndexLowerW1 = 0;
    public static final int attrIndexLowerW2 = 2;
    public static final int attrIndexLowerW3 = 5;
    public static final int attrIndexLowerW4 = 6;
    public static final int attrIndexLowerW5 = 42;
    public static final int attrIndexLowerX = 2;
    public static final int attrIndexLowerX0 = 36;
    public static final int attrIndexLowerX1 = 1;
    public static final int attrIndexLowerX3 = 6;
    public static final int attrIndexLowerX4 = 7;
    public static final int attrIndexLowerX5 = 43;
    public static final int attrIndexLowerY = 3;
    public static final int attrIndexLowerY0 = 37;
    public static final int attrIndexLowerY2 = 1;
    public static final int attrIndexLowerY3 = 7;
    public static final int attrIndexLowerY4 = 8;
    public static final int attrIndexLowerY5 = 44;
    public static final int attrIndexLowerZ = 4;
    /**
     * attrIndexLowerZ0 is 39 after LowerY0 at 37, another skipped value in an otherwise stepwise
     * run. This is the last position field. Everything after it is an id array.
     */
    public static final int attrIndexLowerZ0 = 39;
    public static final int attrIndexLowerZ1 = 0;
    public static final int attrIndexLowerZ2 = 2;
    public static final int attrIndexLowerZ3 = 8;
    public static final int attrIndexLowerZ4 = 9;
    public static final int attrIndexLowerZ5 = 45;
    // Attribute resource id arrays (framework and app attributes)
    public static final int[] styleableIdsA = {16842964, 16843919, 16844096, 2130968953, 2130968979, 2130969217, 2130969218, 2130969721};
    public static final int[] styleableIdsJ = {2130969213, 2130969214};
    public static final int[] styleableIdsM = {2130968647, 2130968657, 2130968659, 2130969068, 2130969368, 2130969515, 2130969893};
    /**
     * Ids can recur across arrays at different positions. 16843039 sits at index 0 here, at index
     * 4 in styleableIdsUpperM, at index 0 in styleableIdsB3 and at index 2 in styleableIdsF4. The
     * same attribute therefore needs a different position constant for each array.
     */
    public static final int[] styleableIdsU = {16843039, 16843840, 2130968655, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968685, 2130968686, 2130968687, 2130969048, 2130969529, 2130969531, 2130969532, 2130969535, 2130969666, 2130969669};
    /**
     * With 42 entries, this array has indices 0 to 41. 2130969666 and 2130969669 appear at indices
     * 37 and 38 here, and they also appear in several other arrays.
     */
    public static final int[] styleableIdsUpperM = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968747, 2130968748, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968769, 2130968770, 2130968771, 2130968773, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968967, 2130969059, 2130969071, 2130969076, 2130969624, 2130969666, 2130969669, 2130969680, 2130969808, 2130969817};
    public static final int[] styleableIdsC0 = {2130968746, 2130968765, 2130968766, 2130968767, 2130969663, 2130969687, 2130969689};
    public static final int[] styleableIdsK0 = {2130968785, 2130968788};
    public static final int[] styleableIdsN0 = {2130968786, 2130969360, 2130969664};
    public static final int[] styleableIdsR0 = {2130968800, 2130968801, 2130968849, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968990, 2130969043, 2130969372, 2130969643, 2130969645, 2130969722, 2130969843, 2130969845, 2130969846, 2130969856};
    /**
     * A two-entry array accepts only indices 0 and 1. Pairing it with a larger position, such as
     * 40 from attrIndexA0, would fail at runtime.
     */
    public static final int[] styleableIdsM1 = {2130969143, 2130969144};
    public static final int[] styleableIdsP1 = {2130968799, 2130968953, 2130968988, 2130969059, 2130969680, 2130969685};
    public static final int[] styleableIdsV1 = {2130968677, 2130968678};
    public static final int[] styleableIdsY1 = {16842766, 2130968655, 2130968656, 2130968691, 2130968953, 2130968967, 2130968997, 2130969002, 2130969059, 2130969069, 2130969370, 2130969592, 2130969624, 2130969666, 2130969669, 2130969680, 2130969888};
    /**
     * This single-entry array holds the same id, 2130968677, that begins styleableIdsV1. Only
     * index 0 is valid for it, and the two arrays are separate objects despite the shared first
     * value.
     */
    public static final int[] styleableIdsO1 = {2130968677};
    public static final int[] styleableIdsQ1 = {2130969119, 2130969221};
    public static final int[] styleableIdsT1 = {16843017, 16843264, 2130969044};
    public static final int[] styleableIdsX1 = {16843296};
    public static final int[] styleableIdsZ1 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968858, 2130968953, 2130969070, 2130969072, 2130969073, 2130969074, 2130969077, 2130969078, 2130969624, 2130969666, 2130969669, 2130969723, 2130969724};
    public static final int[] styleableIdsT2 = {2130968745, 2130969663, 2130969689};
    public static final int[] styleableIdsX2 = {16843277, 2130968899, 2130968900, 2130968901, 2130968902, 2130969510, 2130969602, 2130969923, 2130969924, 2130969925};
    public static final int[] styleableIdsG2 = {16843191, 16843192, 16843193, 16843194, 2130969103, 2130969112, 2130969113, 2130969120, 2130969121, 2130969125};
    /**
     * styleableIdsR2 and styleableIdsU2 hold identical contents, {2130968722, 2130969889}. Each
     * initializer creates its own array, so a write to one is not seen through the other.
     * Comparing the two with == yields false, while java.util.Arrays.equals yields true.
     */
    public static final int[] styleableIdsR2 = {2130968722, 2130969889};
    public static final int[] styleableIdsU2 = {2130968722, 2130969889};
    /**
     * In this array, 2130969666 is at index 0 and 2130969669 is at index 1. In styleableIdsU the
     * same two ids are at indices 16 and 17, and in styleableIdsF4 at 55 and 56. The
     * id-to-position mapping is therefore local to each array.
     */
    public static final int[] styleableIdsUpperX2 = {2130969666, 2130969669};
    public static final int[] styleableIdsA3 = {16843958, 16844159, 2130969220};
    public static final int[] styleableIdsE3 = {16842804, 16844159, 2130969220};
    public static final int[] styleableIdsI3 = {2130969503, 2130969728, 2130969844};
    /**
     * A one-element array, valid only at index 0. Its single id, 2130969360, also appears at index
     * 1 of styleableIdsN0.
     */
    public static final int[] styleableIdsM3 = {2130969360};
    public static final int[] styleableIdsO3 = {2130968684};
    public static final int[] styleableIdsQ3 = {2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863};
    public static final int[] styleableIdsB3 = {16843039, 2130968612, 2130968631, 2130968652, 2130968655, 2130968656, 2130968953, 2130969366};
    public static final int[] styleableIdsK3 = {16842754, 16842994, 16843087};
    /**
     * The name differs from styleableIdsO3 above by the Upper suffix, and the two are separate
     * fields with unrelated contents. This one has 26 entries, mostly consecutive ids from
     * 2130969747 to 2130969773, with 2130969770 not present.
     */
    public static final int[] styleableIdsO3Upper = {2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969769, 2130969771, 2130969772, 2130969773};
    /**
     * Sixteen entries: twelve framework ids first, then four app ids. Valid indices are 0 to 15,
     * so only positions below 16 can be used against this array.
     */
    public static final int[] styleableIdsP4 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969032, 2130969041, 2130969778, 2130969812};
    public static final int[] styleableIdsD4 = {2130969810};
    /**
     * At 65 entries, indices 0 to 64, this is the longest array in the class. Its five framework
     * ids occupy indices 0 to 4, and the app ids follow from index 5.
     */
    public static final int[] styleableIdsF4 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968980, 2130969054, 2130969055, 2130969056, 2130969057, 2130969062, 2130969063, 2130969064, 2130969065, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969569, 2130969570, 2130969571, 2130969588, 2130969589, 2130969590, 2130969666, 2130969669, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969732, 2130969733, 2130969734};
    /**
     * Three entries: one framework id at index 0 and two app ids at indices 1 and 2. The same
     * framework id, 16842804, also leads styleableIdsUpperM and styleableIdsE3.
     */
    public static final int[] styleableIdsR5 = {16842804, 2130968965, 2130968966};
}
