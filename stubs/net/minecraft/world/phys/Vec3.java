// Stand-in for the host's API (Minecraft 1.21.1, Forge 52, GeckoLib 4.5): only what this mod calls.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(Vec3 o) { return new Vec3(x + o.x, y + o.y, z + o.z); }
    public Vec3 subtract(Vec3 o) { return new Vec3(x - o.x, y - o.y, z - o.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public double horizontalDistanceSqr() { return x * x + z * z; }
    public Vec3 normalize() { double l = length(); return l < 1.0E-4 ? ZERO : scale(1.0 / l); }
    public double distanceToSqr(Vec3 o) { double dx = o.x - x, dy = o.y - y, dz = o.z - z; return dx * dx + dy * dy + dz * dz; }
    /**
     * Rounds to two decimals, unlike Minecraft's Vec3, which prints each coordinate in full.
     */
    @Override public String toString() { return String.format("(%.2f, %.2f, %.2f)", x, y, z); }
}
