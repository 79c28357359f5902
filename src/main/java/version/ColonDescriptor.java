/*
 * Descriptor value made of a name and a description, rendered as the two joined by a colon.
 * Equality and hashing both use both fields.
 */
package version;

import kotlin.jvm.internal.Intrinsics;

public final class ColonDescriptor extends FileStorage
{
  public final String name, desc ;

  public ColonDescriptor(String name, String desc)
  {
    super(10);
    this.name = name;
    this.desc = desc;
  }

  @Override
  public String asString()
  {
    // For name "a" and desc "b" this gives "a:b".
    return name + ":" + desc ;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!(obj instanceof ColonDescriptor))
      return false;
    final ColonDescriptor colonDescriptor = (ColonDescriptor) obj;

    if (!Intrinsics.areEqual(name, colonDescriptor.name))
      return false;
    if (!Intrinsics.areEqual(desc, colonDescriptor.desc))
      return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Unlike equals, which tolerates nulls, this needs both fields to be non-null.
    int result = name.hashCode();
    result = result * 31 + desc.hashCode();
    return result;
  }
}
