// Stand-in for AndEngine's TextureRegionFactory: builds regions sized from a PNG asset's header. No rendering.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;

	/**
	 * Unlike AndEngine, which adds the asset to pTexture as a texture source and reads its bounds
	 * with the bitmap decoder, this stub leaves pTexture untouched and accepts only PNG assets.
	 */
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	/** Reads width and height from the IHDR chunk: bytes 16-23 of the file, big-endian. */
	private static int[] readPngSize(final Context pContext, final String pAssetPath) {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			if (data.readLong() != PNG_SIGNATURE) {
				throw new IllegalArgumentException("Not a PNG asset: " + pAssetPath);
			}
			data.skipBytes(8);
			return new int[] { data.readInt(), data.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read PNG asset: " + pAssetPath, e);
		}
	}
}
