/*
 * Descriptor value made of a name and a description, rendered as the two joined with no separator.
 * Equality requires a PlainDescriptor, so it never equals a ColonDescriptor with the same fields.
 */
package version;

import kotlin.jvm.internal.Intrinsics;

public final class PlainDescriptor extends FileStorage
{
  public final String name, desc ;

  public PlainDescriptor(String name, String desc)
  {
    super(10);
    this.name = name;
    this.desc = desc;
  }

  @Override
  public String asString()
  {
    // For name "a" and desc "b" this gives "ab".
    return name + desc ;
  }

  @Override
  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (!(other instanceof PlainDescriptor))
      return false;
    final PlainDescriptor plainDescriptor = (PlainDescriptor) other;

    if (!Intrinsics.areEqual(name, plainDescriptor.name))
      return false;
    if (!Intrinsics.areEqual(desc, plainDescriptor.desc))
      return false;

    return true;
  }

  @Override
  public int hashCode()
  {
    // Needs both fields to be non-null, whereas equals accepts nulls.
    int result = name.hashCode();
    result = result * 31 + desc.hashCode();
    return result;
  }
}
