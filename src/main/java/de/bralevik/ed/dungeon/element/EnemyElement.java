package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.data.EnemyStats;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData.EnemyType;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.listener.TileListener;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.util.AuraActor;

import java.util.Random;

/**
 * Enemy tile.
 */
public class EnemyElement extends BaseTile<EnemyType> {

    /**
     * Set by {@link #forceReward()}, which also marks the main encounter as elite.
     */
    protected boolean forcedReward;
    /**
     * Flag passed to the constructor taking preset enemy types.
     */
    protected boolean presetTypes = false;
    /**
     * All enemies represented by this tile.
     */
    protected EnemyStats[] encounters;
    /**
     * Set by the tutorial on the enemy it sends the player to fight. In the tutorial dungeon only
     * such an enemy, or a highlighted one, can be attacked.
     */
    public boolean tutorialLocked = false;

    /**
     * Builds the main encounter from the tile's own type and, from dungeon level 10 on, up to two
     * weaker companions drawn from a pool of suitable types.
     */
    public EnemyElement(EnemyType elementType, int x, int y, Random rng) {
        super(elementType, x, y);
        this.initSprite();
        Array<EnemyType> suitableTypes;
        if(DungeonScreen.getDungeonType()==ConstantHolder.DungeonType.GUILD) {
            if(this.type.aggressive) {
                //aggressive enemies draw their companions from both pools
                suitableTypes=new Array<>();
                suitableTypes.addAll(GuildPortalManager.getEnemyTypePools().first);
                suitableTypes.addAll(GuildPortalManager.getEnemyTypePools().second);
            }
            else {
                suitableTypes = GuildPortalManager.getEnemyTypePools().first;
            }
        }
        else {
            suitableTypes = new Array<>();
            for(EnemyType other : EnemyType.values()) {
                // A type qualifies if its minLevel is not above this one's, it is active or this
                // type itself, and it is non-aggressive unless this type is aggressive. Its tier
                // must be 1 for a tier-1 tile, or strictly lower otherwise, so this type joins its
                // own pool only at tier 1.
                if(other.minLevel <= this.type.minLevel &&
                        ( other.active ||
                                other==this.type) &&
                        ( this.type.aggressive || !other.aggressive) &&
                        (this.type.tier==1?other.tier==1:other.tier<this.type.tier)){
                    suitableTypes.add(other);
                }
            }
        }
        EnemyStats[] encounters;
        // An empty pool allows only the main encounter, so nextInt is never called with a bound of
        // zero.
        if(suitableTypes.size>0) {
            int roll;
            // Below level 10 no number is drawn from rng.
            if(Storage.IntegerValue.DUNGEONLEVEL.getValue()<10){
                roll = 1;
            }
            else {
                // base is 0 to 99. At levels 30 to 59, for example, 0-39 gives 1, 40-79 gives 2
                // and 80-99 gives 3 encounters.
                int base = rng.nextInt(100);
                if(Storage.IntegerValue.DUNGEONLEVEL.getValue()<30){
                    //1 or 2 encounters
                    roll=base<70?1:2;
                } else if(Storage.IntegerValue.DUNGEONLEVEL.getValue()<60){
                    //1 to 3 encounters, 3 being the rarest
                    roll=base<40?1:(base<80?2:3);
                } else {
                    //1 to 3 encounters, mostly 2 or 3
                    roll=base<10?1:(base<50?2:3);
                }
            }
            encounters = new EnemyStats[roll];
        }
        else {
            encounters=new EnemyStats[1];
        }
        boolean forcedReward=this.isForcedReward();
        if(encounters.length>2){
            //3 enemies max, 1 is strong, 2 additional weaker
            encounters[0]=new EnemyStats(this.type,forcedReward,rng,1f);
            // Companions may repeat and never get the forced reward flag.
            encounters[1]=new EnemyStats(suitableTypes.get(rng.nextInt(suitableTypes.size)),false,rng,0.5f);
            encounters[2]=new EnemyStats(suitableTypes.get(rng.nextInt(suitableTypes.size)),false,rng,0.5f);
        }
        else if(encounters.length>1){
            //2 enemies, 1 strong, plus 1 weaker
            encounters[0]=new EnemyStats(this.type,forcedReward,rng,1f);
            encounters[1]=new EnemyStats(suitableTypes.get(rng.nextInt(suitableTypes.size)),false,rng,0.7f);
        }
        else {
            //only one enemy
            encounters[0]=new EnemyStats(this.type,forcedReward,rng,1f);
        }
        this.encounters=encounters;
    }

    /**
     * One encounter per preset entry, none with a forced reward, and no rng is used.
     */
    public EnemyElement(EnemyType enemyType, int i, int j, EnemyType[] preset,boolean presetTypes) {
        super(enemyType, i, j);
        this.presetTypes=presetTypes;
        initSprite();
        EnemyStats[] prefilled = new EnemyStats[preset.length];
        for(int k=0,n=prefilled.length;k<n;k++){
            prefilled[k]=new EnemyStats(preset[k],false);
        }
        this.encounters=prefilled;
    }

    /**
     * Executes hooks in listeners.
     */
    protected final void fireActorHooks(){
        for(TileListener listener:this.taskListeners){
            listener.onTurnEnd();
        }
    }

    protected void initSprite() {
        this.aura=new AuraActor(this.type.createSprite());
        this.aura.setClampedSize(getWidth(),getHeight()*1.1f,this.type.scale);
        this.aura.setPosition(getWidth()/2f-this.aura.getWidth()/2f,getHeight()/2f-this.aura.getHeight()*0.4f);
        this.aura.reset();
        this.aura.getColor().a=0.4f;
        addActor(aura);
    }

    @Override
    public void reset(boolean force){
        this.aura.remove();
        this.turnState=0;
        this.notifyListeners();
        this.fireActorHooks();
        this.actionCounter=100;
        super.reset(force);
    }

    public boolean isForcedReward() {
        return this.forcedReward;
    }

    public boolean hasPresetTypes() {
        return this.presetTypes;
    }

    /**
     * The steps between this enemy and the cleared area, which is its turn state: 0 or 1 means
     * the player stands next to it.
     */
    public final int getPlayerDistance() {
        return this.turnState;
    }

    public final EnemyStats[] getEncounters() {
        return this.encounters;
    }

    /**
     * Needs at least one encounter, and only the main encounter becomes elite.
     */
    public final void forceReward(){
        this.forcedReward = true;
        this.encounters[0].elite=true;
    }
}
