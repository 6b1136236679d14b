#!/usr/bin/env bash
# Stand-in Kafka broker for running and testing the service locally:
# a real single-node broker in KRaft mode (no ZooKeeper) on localhost:9092
# (controller on localhost:9093), built from the Maven Central package
# org.apache.kafka:kafka_2.13 (see pom.xml, server.properties, log4j.properties).
#
#   bash stubs/kafka/kafka.sh start    fetch jars if missing, format storage if new, start, wait for the port
#   bash stubs/kafka/kafka.sh stop     stop it and wait until it has exited
#   bash stubs/kafka/kafka.sh status   say whether it runs
#
# Works from any directory. Needs bash, java (17) and mvn. Everything it makes
# lives in stubs/kafka/target/ (git-ignored): lib/ jars, data/ topics,
# kafka.pid, kafka.log (broker log), storage.log, mvn.log. Delete target/data for an empty broker.
# Env: KAFKA_START_TIMEOUT (seconds, default 60), KAFKA_HEAP_OPTS (default -Xms256m -Xmx512m).
set -euo pipefail

DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
WORK="$DIR/target"
LIB="$WORK/lib"
PID_FILE="$WORK/kafka.pid"
LOG_FILE="$WORK/kafka.log"
CONFIG="$DIR/server.properties"
HOST=localhost
PORT=9092
START_TIMEOUT="${KAFKA_START_TIMEOUT:-60}"
STOP_TIMEOUT=30
JAVA_OPTS=(${KAFKA_HEAP_OPTS:--Xms256m -Xmx512m} "-Dlog4j.configuration=file:$DIR/log4j.properties")

# relative paths in server.properties (log.dirs) are relative to this folder
cd "$DIR"

log() { echo "kafka.sh: $*"; }

running_pid() {
  [[ -f "$PID_FILE" ]] || return 1
  local pid
  pid="$(cat "$PID_FILE")"
  [[ -n "$pid" ]] && kill -0 "$pid" 2>/dev/null || return 1
  # a stale pid file may name a pid reused by another process
  if [[ -r "/proc/$pid/cmdline" ]]; then
    [[ "$(tr '\0' ' ' <"/proc/$pid/cmdline")" == *kafka.Kafka* ]] || return 1
  fi
  echo "$pid"
}

port_open() { (exec 3<>"/dev/tcp/$HOST/$PORT") 2>/dev/null; }

fetch_jars() {
  [[ -f "$LIB/.complete" ]] && return 0
  log "fetching the broker jars into $LIB (first run only)"
  rm -rf "$LIB"
  if ! mvn -B -f "$DIR/pom.xml" dependency:copy-dependencies -DoutputDirectory="$LIB" >"$WORK/mvn.log" 2>&1; then
    log "fetching the jars failed; last lines of $WORK/mvn.log:" >&2
    tail -n 30 "$WORK/mvn.log" >&2
    return 1
  fi
  touch "$LIB/.complete"
}

# runs kafka.tools.StorageTool; its logging goes to target/storage.log
storage_tool() { java "${JAVA_OPTS[@]}" -cp "$LIB/*" kafka.tools.StorageTool "$@" 2>>"$WORK/storage.log"; }

format_storage() {
  [[ -f "$WORK/data/meta.properties" ]] && return 0
  local cluster_id
  if ! cluster_id="$(storage_tool random-uuid)" ||
     ! log "formatting $WORK/data with cluster id $cluster_id" ||
     ! storage_tool format -t "$cluster_id" -c "$CONFIG"; then
    log "formatting the storage failed; last lines of $WORK/storage.log:" >&2
    tail -n 20 "$WORK/storage.log" >&2
    return 1
  fi
}

start() {
  local pid
  if pid="$(running_pid)"; then
    log "already running (pid $pid) on $HOST:$PORT"
    return 0
  fi
  if port_open; then
    log "$HOST:$PORT is already taken by another process; not starting" >&2
    return 1
  fi
  mkdir -p "$WORK"
  fetch_jars
  format_storage
  nohup java "${JAVA_OPTS[@]}" -cp "$LIB/*" kafka.Kafka "$CONFIG" >"$LOG_FILE" 2>&1 </dev/null &
  pid=$!
  echo "$pid" >"$PID_FILE"
  log "starting (pid $pid), log in $LOG_FILE"
  local waited=0
  # the port is bound a little before requests are served: wait for both
  until port_open && grep -q "Kafka Server started" "$LOG_FILE"; do
    if ! kill -0 "$pid" 2>/dev/null; then
      rm -f "$PID_FILE"
      log "broker exited during start-up; last log lines:" >&2
      tail -n 40 "$LOG_FILE" >&2
      return 1
    fi
    if (( waited >= START_TIMEOUT )); then
      log "broker not ready after ${START_TIMEOUT}s; stopping it. Last log lines:" >&2
      tail -n 40 "$LOG_FILE" >&2
      stop >&2 || true
      return 1
    fi
    sleep 1
    waited=$((waited + 1))
  done
  log "ready on $HOST:$PORT after about ${waited}s"
}

stop() {
  local pid
  if ! pid="$(running_pid)"; then
    rm -f "$PID_FILE"
    log "not running"
    return 0
  fi
  log "stopping (pid $pid)"
  kill "$pid" 2>/dev/null || true
  local waited=0
  while kill -0 "$pid" 2>/dev/null; do
    if (( waited >= STOP_TIMEOUT )); then
      log "still running after ${STOP_TIMEOUT}s; killing it"
      kill -9 "$pid" 2>/dev/null || true
      sleep 1
      break
    fi
    sleep 1
    waited=$((waited + 1))
  done
  rm -f "$PID_FILE"
  log "stopped"
}

status() {
  local pid
  if pid="$(running_pid)"; then
    log "running (pid $pid) on $HOST:$PORT"
  else
    log "not running"
    return 1
  fi
}

case "${1:-}" in
  start) start ;;
  stop) stop ;;
  status) status ;;
  *) echo "usage: bash $0 start|stop|status" >&2; exit 2 ;;
esac
