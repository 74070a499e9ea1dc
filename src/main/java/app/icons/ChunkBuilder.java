/*
 * Builder for Chunk messages, started from Chunk's shared default instance.
 */
package app.icons;

public final class ChunkBuilder extends g5.j0_2<Chunk, ChunkBuilder> implements g5.u1_2 {
  public ChunkBuilder() {
    super(Chunk.getDefaultInstance());
  }
}
