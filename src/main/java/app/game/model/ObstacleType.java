/*
 * Enumerates obstacle kinds, with none as the empty value, then frozen, chains, time, blocks,
 * walls, under-object shapes and metal_bars.
 */
package app.game.model;

public enum ObstacleType 
{
    none,
    frozen,
    chains,
    time,
    
    block2,
    block1,
    verticalWall,
    horizontalWall,
    
    block3,
    
    under_obj_s1,
    under_obj_s4,
    under_obj_s2_v,
    under_obj_s2_h,
    under_obj_s6_v,
    under_obj_s6_h,

    metal_bars,
    ;
}
