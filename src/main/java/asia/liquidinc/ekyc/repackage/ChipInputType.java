/*
 * Describes the seven kinds of chip-data input dialog as enum constants, each pairing a title
 * string resource, a layout resource id and an optional InputPrefix. Callers pick a constant and
 * read its public final fields, since the enum defines no methods of its own. Every constant also
 * carries a table that maps Japanese era years from Meiji 1 to Reiwa 30 onto Gregorian years. A
 * shared static pair of input filters uppercases text and caps it at two characters.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.InputFilter;

import asia.liquidinc.ekyc.R;

/**
 * The constants carry no behaviour; their order fixes ordinal() and the order of values(), so
 * inserting or reordering constants shifts anything keyed on ordinals.
 */
public enum ChipInputType {
  /**
   * Title and layout both come from generated R fields; the prefix is null.
   */
  CHIP_INPUT_BIRTHDAY(
          R.string.jpki_birthday,
          R.layout.dialog_input_chip_birthday,
          null
  ),
  /**
   * The layout is a literal integer rather than an R.layout field, so it must equal the id
   * generated for the intended layout resource or the wrong view is inflated.
   */
  CHIP_INPUT_EXPIRE_DAY(
          R.string.jpki_card_expiration,
          2131558498,
          null
  ),
  /**
   * Like the birthday entry, this one has no prefix.
   */
  CHIP_INPUT_SECURITY_CODE(
          R.string.jpki_auth_security_code,
          R.layout.dialog_input_chip_security_code,
          null
  ),
  /**
   * This constant and the next share title and layout, so the prefix is the only field that tells
   * them apart.
   */
  CHIP_INPUT_RESIDENCE_CARD(
          R.string.ngc_title_input,
          R.layout.dialog_input_chip_private,
          InputPrefix.RESIDENCE_CARD_PREFIX
  ),
  /**
   * Same title and layout as the constant above; only the prefix differs.
   */
  CHIP_INPUT_PERMANENT(
          R.string.ngc_title_input,
          R.layout.dialog_input_chip_private,
          InputPrefix.PERMANENT_PREFIX
  ),
  /**
   * This constant and the next share the same literal layout id and differ only in their title
   * string.
   */
  CHIP_INPUT_DRIVER_LICENSE_PIN1(
          R.string.license_pin1,
          2131558494,
          null
  ),
  /**
   * Same literal layout id as PIN1, so both inflate one layout.
   */
  CHIP_INPUT_DRIVER_LICENSE_PIN2(
          R.string.license_pin2,
          2131558494,
          null
  ),
  /**
   * The semicolon closes the constant list; Java requires it before the fields and constructor
   * that follow.
   */
  ;

  /**
   * Static, so one array serves every constant. Android runs the filters in order, so text is
   * uppercased first and then cut to at most 2 characters; for example, typed "abc" is stored as
   * "AB".
   */
  public static final InputFilter[] INPUT_FILTERS = new InputFilter[] {
          new InputFilter.AllCaps(),
          new InputFilter.LengthFilter(2),
  };
  /**
   * The table holds 185 entries in chronological order: Meiji at indexes 0 to 44, Taisho 45 to 59,
   * Showa 60 to 123, Heisei 124 to 154 and Reiwa 155 to 184. The 1912, 1926, 1989 and 2019
   * boundary years each appear twice, once as the last year of the old era and once as year 1 of
   * the new one, with the older era listed first. A search by Gregorian year alone therefore finds
   * two matches for those years.
   */
  public final EraYear[] ERAS;
  /**
   * String resource id for the dialog title; two constants may share one.
   */
  public final int titleResId;
  /**
   * Layout resource id, taken either from R.layout or given as a literal integer.
   */
  public final int layoutResId;
  /**
   * Non-null only for the residence card and permanent constants.
   */
  public final InputPrefix prefix;

  /**
   * Runs once per constant during class initialisation, so the table is built seven times before
   * the enum is first usable. In each entry the second argument is the era year, with the first
   * year (元年) counted as 1, and the last argument is the Gregorian year, equal to the era's first
   * year plus the era year minus one. For example, Showa 20 gives 1926 + 20 - 1 = 1945 and Heisei
   * 31 gives 1989 + 31 - 1 = 2019.
   */
  ChipInputType(int titleResId, int layoutResId, InputPrefix prefix) {
    // every constant gets its own full table of Japanese era years
    this.ERAS = new EraYear[]{
            new EraYear("明治元年",1,Era.MEIJI,1868),
            new EraYear("明治2年",2,Era.MEIJI,1869),
            new EraYear("明治3年",3,Era.MEIJI,1870),
            new EraYear("明治4年",4,Era.MEIJI,1871),
            new EraYear("明治5年",5,Era.MEIJI,1872),
            new EraYear("明治6年",6,Era.MEIJI,1873),
            new EraYear("明治7年",7,Era.MEIJI,1874),
            new EraYear("明治8年",8,Era.MEIJI,1875),
            new EraYear("明治9年",9,Era.MEIJI,1876),
            new EraYear("明治10年",10,Era.MEIJI,1877),
            new EraYear("明治11年",11,Era.MEIJI,1878),
            new EraYear("明治12年",12,Era.MEIJI,1879),
            new EraYear("明治13年",13,Era.MEIJI,1880),
            new EraYear("明治14年",14,Era.MEIJI,1881),
            new EraYear("明治15年",15,Era.MEIJI,1882),
            new EraYear("明治16年",16,Era.MEIJI,1883),
            new EraYear("明治17年",17,Era.MEIJI,1884),
            new EraYear("明治18年",18,Era.MEIJI,1885),
            new EraYear("明治19年",19,Era.MEIJI,1886),
            new EraYear("明治20年",20,Era.MEIJI,1887),
            new EraYear("明治21年",21,Era.MEIJI,1888),
            new EraYear("明治22年",22,Era.MEIJI,1889),
            new EraYear("明治23年",23,Era.MEIJI,1890),
            new EraYear("明治24年",24,Era.MEIJI,1891),
            new EraYear("明治25年",25,Era.MEIJI,1892),
            new EraYear("明治26年",26,Era.MEIJI,1893),
            new EraYear("明治27年",27,Era.MEIJI,1894),
            new EraYear("明治28年",28,Era.MEIJI,1895),
            new EraYear("明治29年",29,Era.MEIJI,1896),
            new EraYear("明治30年",30,Era.MEIJI,1897),
            new EraYear("明治31年",31,Era.MEIJI,1898),
            new EraYear("明治32年",32,Era.MEIJI,1899),
            new EraYear("明治33年",33,Era.MEIJI,1900),
            new EraYear("明治34年",34,Era.MEIJI,1901),
            new EraYear("明治35年",35,Era.MEIJI,1902),
            new EraYear("明治36年",36,Era.MEIJI,1903),
            new EraYear("明治37年",37,Era.MEIJI,1904),
            new EraYear("明治38年",38,Era.MEIJI,1905),
            new EraYear("明治39年",39,Era.MEIJI,1906),
            new EraYear("明治40年",40,Era.MEIJI,1907),
            new EraYear("明治41年",41,Era.MEIJI,1908),
            new EraYear("明治42年",42,Era.MEIJI,1909),
            new EraYear("明治43年",43,Era.MEIJI,1910),
            new EraYear("明治44年",44,Era.MEIJI,1911),
            new EraYear("明治45年",45,Era.MEIJI,1912),
            new EraYear("大正元年",1,Era.TAISHO,1912),
            new EraYear("大正2年",2,Era.TAISHO,1913),
            new EraYear("大正3年",3,Era.TAISHO,1914),
            new EraYear("大正4年",4,Era.TAISHO,1915),
            new EraYear("大正5年",5,Era.TAISHO,1916),
            new EraYear("大正6年",6,Era.TAISHO,1917),
            new EraYear("大正7年",7,Era.TAISHO,1918),
            new EraYear("大正8年",8,Era.TAISHO,1919),
            new EraYear("大正9年",9,Era.TAISHO,1920),
            new EraYear("大正10年",10,Era.TAISHO,1921),
            new EraYear("大正11年",11,Era.TAISHO,1922),
            new EraYear("大正12年",12,Era.TAISHO,1923),
            new EraYear("大正13年",13,Era.TAISHO,1924),
            new EraYear("大正14年",14,Era.TAISHO,1925),
            new EraYear("大正15年",15,Era.TAISHO,1926),
            new EraYear("昭和元年",1,Era.SHOWA,1926),
            new EraYear("昭和2年",2,Era.SHOWA,1927),
            new EraYear("昭和3年",3,Era.SHOWA,1928),
            new EraYear("昭和4年",4,Era.SHOWA,1929),
            new EraYear("昭和5年",5,Era.SHOWA,1930),
            new EraYear("昭和6年",6,Era.SHOWA,1931),
            new EraYear("昭和7年",7,Era.SHOWA,1932),
            new EraYear("昭和8年",8,Era.SHOWA,1933),
            new EraYear("昭和9年",9,Era.SHOWA,1934),
            new EraYear("昭和10年",10,Era.SHOWA,1935),
            new EraYear("昭和11年",11,Era.SHOWA,1936),
            new EraYear("昭和12年",12,Era.SHOWA,1937),
            new EraYear("昭和13年",13,Era.SHOWA,1938),
            new EraYear("昭和14年",14,Era.SHOWA,1939),
            new EraYear("昭和15年",15,Era.SHOWA,1940),
            new EraYear("昭和16年",16,Era.SHOWA,1941),
            new EraYear("昭和17年",17,Era.SHOWA,1942),
            new EraYear("昭和18年",18,Era.SHOWA,1943),
            new EraYear("昭和19年",19,Era.SHOWA,1944),
            new EraYear("昭和20年",20,Era.SHOWA,1945),
            new EraYear("昭和21年",21,Era.SHOWA,1946),
            new EraYear("昭和22年",22,Era.SHOWA,1947),
            new EraYear("昭和23年",23,Era.SHOWA,1948),
            new EraYear("昭和24年",24,Era.SHOWA,1949),
            new EraYear("昭和25年",25,Era.SHOWA,1950),
            new EraYear("昭和26年",26,Era.SHOWA,1951),
            new EraYear("昭和27年",27,Era.SHOWA,1952),
            new EraYear("昭和28年",28,Era.SHOWA,1953),
            new EraYear("昭和29年",29,Era.SHOWA,1954),
            new EraYear("昭和30年",30,Era.SHOWA,1955),
            new EraYear("昭和31年",31,Era.SHOWA,1956),
            new EraYear("昭和32年",32,Era.SHOWA,1957),
            new EraYear("昭和33年",33,Era.SHOWA,1958),
            new EraYear("昭和34年",34,Era.SHOWA,1959),
            new EraYear("昭和35年",35,Era.SHOWA,1960),
            new EraYear("昭和36年",36,Era.SHOWA,1961),
            new EraYear("昭和37年",37,Era.SHOWA,1962),
            new EraYear("昭和38年",38,Era.SHOWA,1963),
            new EraYear("昭和39年",39,Era.SHOWA,1964),
            new EraYear("昭和40年",40,Era.SHOWA,1965),
            new EraYear("昭和41年",41,Era.SHOWA,1966),
            new EraYear("昭和42年",42,Era.SHOWA,1967),
            new EraYear("昭和43年",43,Era.SHOWA,1968),
            new EraYear("昭和44年",44,Era.SHOWA,1969),
            new EraYear("昭和45年",45,Era.SHOWA,1970),
            new EraYear("昭和46年",46,Era.SHOWA,1971),
            new EraYear("昭和47年",47,Era.SHOWA,1972),
            new EraYear("昭和48年",48,Era.SHOWA,1973),
            new EraYear("昭和49年",49,Era.SHOWA,1974),
            new EraYear("昭和50年",50,Era.SHOWA,1975),
            new EraYear("昭和51年",51,Era.SHOWA,1976),
            new EraYear("昭和52年",52,Era.SHOWA,1977),
            new EraYear("昭和53年",53,Era.SHOWA,1978),
            new EraYear("昭和54年",54,Era.SHOWA,1979),
            new EraYear("昭和55年",55,Era.SHOWA,1980),
            new EraYear("昭和56年",56,Era.SHOWA,1981),
            new EraYear("昭和57年",57,Era.SHOWA,1982),
            new EraYear("昭和58年",58,Era.SHOWA,1983),
            new EraYear("昭和59年",59,Era.SHOWA,1984),
            new EraYear("昭和60年",60,Era.SHOWA,1985),
            new EraYear("昭和61年",61,Era.SHOWA,1986),
            new EraYear("昭和62年",62,Era.SHOWA,1987),
            new EraYear("昭和63年",63,Era.SHOWA,1988),
            new EraYear("昭和64年",64,Era.SHOWA,1989),
            new EraYear("平成元年",1,Era.HEISEI,1989),
            new EraYear("平成2年",2,Era.HEISEI,1990),
            new EraYear("平成3年",3,Era.HEISEI,1991),
            new EraYear("平成4年",4,Era.HEISEI,1992),
            new EraYear("平成5年",5,Era.HEISEI,1993),
            new EraYear("平成6年",6,Era.HEISEI,1994),
            new EraYear("平成7年",7,Era.HEISEI,1995),
            new EraYear("平成8年",8,Era.HEISEI,1996),
            new EraYear("平成9年",9,Era.HEISEI,1997),
            new EraYear("平成10年",10,Era.HEISEI,1998),
            new EraYear("平成11年",11,Era.HEISEI,1999),
            new EraYear("平成12年",12,Era.HEISEI,2000),
            new EraYear("平成13年",13,Era.HEISEI,2001),
            new EraYear("平成14年",14,Era.HEISEI,2002),
            new EraYear("平成15年",15,Era.HEISEI,2003),
            new EraYear("平成16年",16,Era.HEISEI,2004),
            new EraYear("平成17年",17,Era.HEISEI,2005),
            new EraYear("平成18年",18,Era.HEISEI,2006),
            new EraYear("平成19年",19,Era.HEISEI,2007),
            new EraYear("平成20年",20,Era.HEISEI,2008),
            new EraYear("平成21年",21,Era.HEISEI,2009),
            new EraYear("平成22年",22,Era.HEISEI,2010),
            new EraYear("平成23年",23,Era.HEISEI,2011),
            new EraYear("平成24年",24,Era.HEISEI,2012),
            new EraYear("平成25年",25,Era.HEISEI,2013),
            new EraYear("平成26年",26,Era.HEISEI,2014),
            new EraYear("平成27年",27,Era.HEISEI,2015),
            new EraYear("平成28年",28,Era.HEISEI,2016),
            new EraYear("平成29年",29,Era.HEISEI,2017),
            new EraYear("平成30年",30,Era.HEISEI,2018),
            new EraYear("平成31年",31,Era.HEISEI,2019),
            new EraYear("令和元年",1,Era.REIWA,2019),
            new EraYear("令和2年",2,Era.REIWA,2020),
            new EraYear("令和3年",3,Era.REIWA,2021),
            new EraYear("令和4年",4,Era.REIWA,2022),
            new EraYear("令和5年",5,Era.REIWA,2023),
            new EraYear("令和6年",6,Era.REIWA,2024),
            new EraYear("令和7年",7,Era.REIWA,2025),
            new EraYear("令和8年",8,Era.REIWA,2026),
            new EraYear("令和9年",9,Era.REIWA,2027),
            new EraYear("令和10年",10,Era.REIWA,2028),
            new EraYear("令和11年",11,Era.REIWA,2029),
            new EraYear("令和12年",12,Era.REIWA,2030),
            new EraYear("令和13年",13,Era.REIWA,2031),
            new EraYear("令和14年",14,Era.REIWA,2032),
            new EraYear("令和15年",15,Era.REIWA,2033),
            new EraYear("令和16年",16,Era.REIWA,2034),
            new EraYear("令和17年",17,Era.REIWA,2035),
            new EraYear("令和18年",18,Era.REIWA,2036),
            new EraYear("令和19年",19,Era.REIWA,2037),
            new EraYear("令和20年",20,Era.REIWA,2038),
            new EraYear("令和21年",21,Era.REIWA,2039),
            new EraYear("令和22年",22,Era.REIWA,2040),
            new EraYear("令和23年",23,Era.REIWA,2041),
            new EraYear("令和24年",24,Era.REIWA,2042),
            new EraYear("令和25年",25,Era.REIWA,2043),
            new EraYear("令和26年",26,Era.REIWA,2044),
            new EraYear("令和27年",27,Era.REIWA,2045),
            new EraYear("令和28年",28,Era.REIWA,2046),
            new EraYear("令和29年",29,Era.REIWA,2047),
            new EraYear("令和30年",30,Era.REIWA,2048),
    };
    // The three assignments read only the parameters, so their order relative to each other and to
    // the table does not matter.
    this.titleResId = titleResId;
    this.layoutResId = layoutResId;
    // Five of the seven constants pass null here, so any reader of prefix has to handle the null
    // case.
    this.prefix = prefix;
  }
}
