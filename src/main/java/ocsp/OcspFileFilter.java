/*
 * Accepts only names ending in .ocsp, which are the cache files counted by trim.
 */
package ocsp;

import java.io.File;
import java.io.FilenameFilter;

/**
 * OCSPファイルのフィルター
 */
public final class OcspFileFilter implements FilenameFilter
{
	@Override
	public boolean accept(File dir, String filename)
	{
		return filename.endsWith(".ocsp");
	}
}
