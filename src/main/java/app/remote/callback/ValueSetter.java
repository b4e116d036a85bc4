/*
 * Write-only sink for one record's attributes: text values take strings, measurements take
 * doubles, index and level take ints.
 */
package app.remote.callback;

public interface ValueSetter {

	void setTitle(String value);

	void setWeight(double d);

	void setCode(String value);

	void setArea(double d);

	void setIndex(int i);

	void setName(String value);

	void setLength(double v);

	void setLevel(int i);

	void setDescription(String value);

}
