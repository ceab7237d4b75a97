/*
 * Holds one pooled dot's age and lifetime, its offset from its burst, and which of two regions it
 * is drawn with.
 */
package move;

public class Particle {
   public float age, lifetime;
   public float posX, posY;
   public int type;
}
